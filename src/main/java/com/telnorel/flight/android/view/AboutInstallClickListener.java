/*
 * Dialog button handler that hands the package file at AboutController.apkPath to the system
 * installer and then closes the controller.
 */
package com.telnorel.flight.android.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class AboutInstallClickListener implements DialogInterface.OnClickListener {

	private AboutController aboutController;

	AboutInstallClickListener(AboutController aboutController) {
		this.aboutController = aboutController;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		Intent intent = new Intent(Intent.ACTION_VIEW);        
        // The package-archive MIME type with a file URI is what makes this ACTION_VIEW intent
        // resolve to the installer; apkPath must already be set when the button is pressed.
        intent.setDataAndType(Uri.fromFile(new File(aboutController.apkPath)), "application/vnd.android.package-archive");        
        aboutController.startActivity(intent);
	    
	    // The controller finishes right after launching the installer, so it does not stay open
	    // behind it.
	    aboutController.finish();	
	}

}
