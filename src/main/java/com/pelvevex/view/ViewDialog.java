/*
 * Password dialogs for the lock feature. The one-field dialog checks the entry against the
 * PASSWORD string preference. The three-field dialog sets a new password and, for any type other
 * than NEW_PASSWORD, also checks the current one. Both report success only by sending a PASSWORD
 * event with a String array of type, current, new and confirm values, then dismiss. The "Change
 * password" link in the first dialog opens the second with type CHANGE_PASSWORD.
 */
package com.pelvevex.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvevex.hide.app.R;
import com.pelvevex.libs.utils.InterfaceUtils;
import com.pelvevex.libs.utils.TouchEffectUtils;
import com.pelvevex.libs.utils.Utils;
import com.pelvevex.util.KeyUtils;

public class ViewDialog extends InterfaceUtils{
	public Dialog mDialog;
	public void showPasswordDialog(final Activity activity) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_edittext_dialog);
		// Touches outside the dialog don't close it; OK and Cancel do.
		dialog.setCanceledOnTouchOutside(false);
		final TextView tvContent = dialog.findViewById(R.id.tvContent);
		final TextView tvClick = dialog.findViewById(R.id.tvClick);
		final EditText etContent = dialog.findViewById(R.id.etContent);
		final RelativeLayout rlOK = dialog.findViewById(R.id.rlOK);
		TouchEffectUtils.attach(rlOK);
		final RelativeLayout rlCancel = dialog.findViewById(R.id.rlCancel);
		TouchEffectUtils.attach(rlCancel);
		etContent.setHint("Password");
		tvContent.setText("Enter password");
		// Moves the cursor to the end of whatever text the layout preloads into the field.
		etContent.setSelection(etContent.getText().length());
		etContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		tvClick.setVisibility(View.VISIBLE);
		TouchEffectUtils.attach(tvClick);
		tvClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the three-field dialog in change mode; this dialog is then dismissed, so
				// only the new one remains.
				showPasswordDialog(activity,KeyUtils.CHANGE_PASSWORD,"Change password");
				dialog.dismiss();
			}
		});
		rlCancel.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				dialog.dismiss();				
			}
		});
		rlOK.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				String password =  etContent.getText().toString();
				if (password.equals("")) {
					Toast.makeText(activity.getApplicationContext(),"Please enter password!", Toast.LENGTH_LONG).show();
					return;
				}
				// The entry must equal the stored password; on a mismatch the toast shows and the
				// dialog stays open for another try.
				if (!password.equals(Utils.getStringPreferences(activity.getApplicationContext(),KeyUtils.PASSWORD))) {
					Toast.makeText(activity.getApplicationContext(),"wrong password please enter the password again", Toast.LENGTH_LONG).show();
					return;
				}
				// After a correct check, the array repeats the entered password in all three value
				// slots with PASSWORD as the type, matching the four-slot layout of the other
				// dialog's event.
				String[] contents = {KeyUtils.PASSWORD,password,password,password};
				InterfaceUtils.sendEvent(KeyUtils.PASSWORD, contents);
				dialog.dismiss();					
			}
		});
		dialog.show();
	}
	public void showPasswordDialog(final Activity activity, final String type, String title) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_create_password_dialog);
		dialog.setCanceledOnTouchOutside(false);
		final TextView tvContent = dialog.findViewById(R.id.tvContent);
		final EditText etPassWord = dialog.findViewById(R.id.etPassWord);
		final EditText etNewPassWord = dialog.findViewById(R.id.etNewPassWord);
		final EditText etConfirmNewPassWord = dialog.findViewById(R.id.etConfirmNewPassWord);
		final RelativeLayout rlOK = dialog.findViewById(R.id.rlOK);
		TouchEffectUtils.attach(rlOK);
		final RelativeLayout rlCancel = dialog.findViewById(R.id.rlCancel);
		TouchEffectUtils.attach(rlCancel);
		tvContent.setText(title);		
		// INVISIBLE hides the current-password field but keeps its space, so the other fields
		// don't shift.
		if (type.equals(KeyUtils.NEW_PASSWORD)) {
			etPassWord.setVisibility(View.INVISIBLE);
		}
		rlCancel.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				dialog.dismiss();				
			}
		});
		rlOK.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				String password =  etPassWord.getText().toString();
				String newPassword =  etNewPassWord.getText().toString();
				String confirmPassword =  etConfirmNewPassWord.getText().toString();
				// Only NEW_PASSWORD skips the current-password check; every other type requires it
				// to match the stored value.
				if (!type.equals(KeyUtils.NEW_PASSWORD)) {
					if (password.equals("")) {
						Toast.makeText(activity.getApplicationContext(),"Please enter password!", Toast.LENGTH_LONG).show();
						return;
					}
					if (!password.equals(Utils.getStringPreferences(activity.getApplicationContext(),KeyUtils.PASSWORD))) {
						Toast.makeText(activity.getApplicationContext(),"wrong password please enter the password again", Toast.LENGTH_LONG).show();
						return;
					}
				}
				// Reached in every mode; the new password must be non-empty and equal to its
				// confirmation before anything is sent.
				if (newPassword.equals("")) {
					Toast.makeText(activity.getApplicationContext(),"Please enter new password!", Toast.LENGTH_LONG).show();
					return;
				}
				if (!newPassword.equals(confirmPassword)) {
					Toast.makeText(activity.getApplicationContext(),"new password and confirm password not match", Toast.LENGTH_LONG).show();
					return;
				}
				// For NEW_PASSWORD the second slot holds whatever the hidden field contains,
				// unchecked; receivers can tell the cases apart by the first slot.
				String[] contents = {type,password,newPassword,confirmPassword};
				InterfaceUtils.sendEvent(KeyUtils.PASSWORD, contents);
				dialog.dismiss();					
			}
		});
		dialog.show();
	}
	
}
