package com.pelvevex.model;

/**
 * One row of the list: an installed app (mPackageName is its package) or a file (mPackageName
 * is the literal "null" and mPath its path).
 */
public class AppModel {
    public String mPackageName;
    public String mAppName;
    public String mPath;
    public String mType;
    public String mSize;
    public long mSizeLong;
    public String mImageString;
    public int mImageId;
    public boolean mIsCheck;
    public boolean mIsService;
}
