/*
 * Wraps a single ProgressDialog shown with a custom layout of a message and an animated image. The
 * first showDialog builds the dialog and later calls show the same object again, so the message
 * given to the constructor cannot change.
 */
package com.pelvevex.libs.custom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvevex.ninexgenlibs.R;

public class LoadingDialog {
    private Activity context;
    private String message;
    private ProgressDialog progressDialog;

    public LoadingDialog(Activity context, String message) {
        this.context = context;
        this.message = message;
    }

    public void showDialog() {
        try {
            // Built only once; touching outside cancels it, and later calls simply show it again.
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(context, null, null);
                View view = LayoutInflater.from(context).inflate(R.layout.custom_progress_dialog, null);
                TextView textView = view.findViewById(R.id.tv_content_mess);
                ImageView imageView = view.findViewById(R.id.imageView1);
                textView.setText(message);
                // The image's background must be an AnimationDrawable; otherwise the cast throws
                // after the dialog is already on screen, and the catch swallows it.
                AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getBackground();
                frameAnimation.start();
                progressDialog.setContentView(view);
                progressDialog.setCanceledOnTouchOutside(true);
            } else progressDialog.show();
        } catch (Exception e) {
        }
    }

    public void cancelDialog() {
        // Does nothing before showDialog or when already hidden; errors from cancel are ignored.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.cancel();
            } catch (Exception e) {
            }
        }
    }
}
