/*
 * Builds the app's modal dialogs from layout resources: a warning with one OK button, a confirm,
 * an editable-text prompt and an exit prompt. Each one fills its title and content views, gives
 * its buttons a touch effect and ignores touches outside the window. The confirm and edit dialogs
 * report the user's choice through the inherited sendEvent under the key Data as a two-element
 * array {from, to}, which is why they are instance methods. The warning and exit dialogs are
 * static and report nothing back.
 */
package com.pelvevex.libs.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvevex.libs.utils.InterfaceUtils;
import com.pelvevex.libs.utils.TouchEffectUtils;
import com.pelvevex.ninexgenlibs.R;

public class CustomDialog extends InterfaceUtils {

    /**
     * OK only dismisses; the caller gets no result.
     */
    public static void showWarningDialog(final Activity activity, String title, String content) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_warning_dialog);
        // Outside touches are ignored, so the user has to press a button to close it.
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout rlOK = dialog.findViewById(R.id.rlOK);
        TouchEffectUtils.attach(rlOK);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvContent = dialog.findViewById(R.id.tvContent);
        tvTitle.setText(title);
        tvContent.setText(content);
        rlOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The caller's from and to values pass through unchanged; only OK sends them, Cancel just
     * dismisses.
     */
    public void showConfirmDialog(final Activity activity, final String from, final String to, String title, String content) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_confirm_dialog);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvContent = dialog.findViewById(R.id.tvContent);
        RelativeLayout rlOK = dialog.findViewById(R.id.rlOK);
        TouchEffectUtils.attach(rlOK);
        RelativeLayout rlCancel = dialog.findViewById(R.id.rlCancel);
        TouchEffectUtils.attach(rlCancel);
        tvTitle.setText(title);
        tvContent.setText(content);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        rlOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Receivers of the Data event get index 0 as from and index 1 as to.
                sendEvent("Data", new String[]{from, to});
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fills the field with content as both text and hint, so the user edits the current value.
     */
    public void showEditTextDialog(final Activity activity, final String from, String title, String content) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_edittext_dialog);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        final EditText etContent = dialog.findViewById(R.id.etContent);
        RelativeLayout rlOK = dialog.findViewById(R.id.rlOK);
        TouchEffectUtils.attach(rlOK);
        RelativeLayout rlCancel = dialog.findViewById(R.id.rlCancel);
        TouchEffectUtils.attach(rlCancel);
        tvTitle.setText(title);
        etContent.setHint(content);
        etContent.setText(content);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        rlOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String to = etContent.getText().toString();
                // An emptied field falls back to the hint, so OK never sends an empty string; e.g.
                // with content report.txt cleared by the user, to is still report.txt.
                if (to.equals(""))
                    to = etContent.getHint().toString();
                sendEvent("Data", new String[]{from, to});
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Uses the confirm layout, but OK goes to the home screen instead of sending an event.
     */
    public static void showExitDialog(final Activity activity, String title, String content) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_confirm_dialog);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvContent = dialog.findViewById(R.id.tvContent);
        RelativeLayout rlOK = dialog.findViewById(R.id.rlOK);
        TouchEffectUtils.attach(rlOK);
        RelativeLayout rlCancel = dialog.findViewById(R.id.rlCancel);
        TouchEffectUtils.attach(rlCancel);
        tvTitle.setText(title);
        tvContent.setText(content);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        rlOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting the home intent with FLAG_ACTIVITY_NEW_TASK moves the app to the
                // background without finishing the activity.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(startMain);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
