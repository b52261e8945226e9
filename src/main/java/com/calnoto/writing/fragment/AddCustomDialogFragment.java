package com.calnoto.writing.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calnoto.writing.R;
import com.calnoto.writing.utility.parsedata.CustomTxtReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Dialog for entering a title and character text. Subclasses decide in add() what happens to the
 * two values. Import and Export work on files in the app-specific external files directory.
 */
public abstract class AddCustomDialogFragment extends DialogFragment {

	final String CUSTOM_SAMPLE_NAME = "custom_sample.txt";
	final String CUSTOM_ADD_NAME = "custom_add.txt";
	/**
	 * Called only from the OK button, and only when both title and content are non-empty.
	 */
	abstract void add(String title, String content);
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	
		// Get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();
	
		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		final View layout = inflater.inflate(R.layout.custom_add, null);
		final EditText edTitle = (EditText) layout.findViewById(R.id.edTitle);
		final EditText edContent = (EditText) layout.findViewById(R.id.edContent);
		Button btnImport = (Button) layout.findViewById(R.id.btImport);
		// When hasExternalStoragePrivateFile() is true, the sample file's title and content fill
		// both fields. Otherwise the export button and its hint are revealed so the user can
		// create a file first.
		btnImport.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(hasExternalStoragePrivateFile()) {
					try {
						File file = new File(getActivity().getExternalFilesDir(null), CUSTOM_SAMPLE_NAME);
						InputStream in = new FileInputStream(file);
						CustomTxtReader reader = new CustomTxtReader(); 
						reader.read(in);
						in.close();
						edTitle.setText(reader.title);
						edContent.setText(reader.content);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					// These views come from the same inflated layout, so they stay hidden until
					// the first import attempt that finds no file.
					layout.findViewById(R.id.btExport).setVisibility(View.VISIBLE);
					layout.findViewById(R.id.txtImport).setVisibility(View.VISIBLE);
				}
			}
		});
		Button btnExport = (Button) layout.findViewById(R.id.btExport);
		btnExport.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				createExternalStoragePrivateFile();
			}
		});
		
		builder.setView(layout)
		// Add action buttons
		.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						String title = edTitle.getText().toString();
						String content = edContent.getText().toString();
						// If either field is empty, the dialog closes without calling add and
						// nothing is kept.
						if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
							add(title, content);
						}
					}
				})
		.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				}
			});
		return builder.create();
	}
	
	/**
	 * Overwrites the external copy with the bundled asset of the same name. The copy is one read
	 * into a buffer sized from available().
	 */
	void createExternalStoragePrivateFile() {
		// Create a path where we will place our private file on external
		// storage.
		File file = new File(getActivity().getExternalFilesDir(null), CUSTOM_SAMPLE_NAME);

		// Copy the sample file from the application's assets into the
		// external file in one piece; both streams close on success and on error.
		try (InputStream is = getActivity().getAssets().open(CUSTOM_SAMPLE_NAME);
				OutputStream os = new FileOutputStream(file)) {
			byte[] data = new byte[is.available()];
			is.read(data);
			os.write(data);
		} catch (IOException e) {
			// Unable to create file, likely because external storage is
			// not currently mounted.
			Log.w("ExternalStorage", "Error writing " + file, e);
			// A null file marks the failure, so the toast below appears only after a successful
			// copy.
			file = null;
		}
		if(null != file) {
			Toast.makeText(getActivity(), "文件已经导出, 路径:" + file.getAbsoluteFile(), Toast.LENGTH_LONG).show();
		}
	}

	void deleteExternalStoragePrivateFile() {
		// Get path for the file on external storage. If external
		// storage is not currently mounted this will fail.
		File file = new File(getActivity().getExternalFilesDir(null), CUSTOM_SAMPLE_NAME);
		if (file != null) {
			file.delete();
		}
	}

	/**
	 * This checks the sample file that export writes and import reads.
	 */
	boolean hasExternalStoragePrivateFile() {
		// Get path for the file on external storage. If external
		// storage is not currently mounted this will fail.
		File file = new File(getActivity().getExternalFilesDir(null), CUSTOM_SAMPLE_NAME);
		if (file != null) {
			return file.exists();
		}
		return false;
	}
}
