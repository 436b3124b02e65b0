/*
 * Shows the user's profile, lets them rename themselves and replace their picture, then uploads
 * the new picture. Name edits are written to MyProperty when the keyboard's Done action fires.
 * profileClicked opens a choice dialog, and after the permission check it starts either the
 * gallery picker or the camera. onActivityResult then turns either source into a crop request
 * whose output file is tracked in cropedImageUri. The crop result is shown, re-saved as
 * saved_images/profile.jpg, stored in MyProperty and sent through MangoFtpClient as "<phone
 * number>.jpg".
 */
package com.allelin.mango;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.network.MangoClient;
import com.allelin.mango.model.network.MangoFtpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.List;

public class MyProfileActivity  extends BaseActivity{

	
	private ImageView mImageView;
    private EditText mNameEdit;
    private TextView mNameTextView;
    private TextView mPhoneNoTextView;
	
    /**
     * Request codes for the three activities started for a result; onActivityResult routes on
     * these values, so they must stay distinct.
     */
    private int RESULT_CAMERA = 1;
    private int RESULT_ALBUM = 3;
    private int RESULT_CROP = 2;

    /**
     * File the crop activity writes into; set before each crop is started, read when the crop
     * returns and deleted on a cancelled crop or before a new camera shot.
     */
    private Uri cropedImageUri;
    
    private ProgressDialog mLoadDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_profile);
		super.onCreate(savedInstanceState);
		mImageView = (ImageView) findViewById(R.id.profile_default);
		mNameTextView = (TextView) findViewById(R.id.tv_name);
		mPhoneNoTextView = (TextView) findViewById(R.id.tv_num);
		
		mNameEdit = (EditText) findViewById(R.id.edit_name);
		
		setProfile();
		

        // The name is stored only on IME_ACTION_DONE; returning false for other actions lets the
        // default handling run.
        mNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            	

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    
                    MyProperty.getInstance().setMyName(mNameEdit.getText().toString());

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mNameEdit.getWindowToken(), 0);

                    return true;
                }

                return false;
            }
        });
		
		
	}
	
	public void setProfile(){
		String filePath = MyProperty.getInstance().getImagePath();
    	// An empty path means no picture was saved yet, and a missing file also leaves the
    	// layout's default image in place.
    	if("".equals(filePath) == false){
    		File imgFile = new  File(filePath);

    		if(imgFile.exists()){

    		    Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
    		    
    		    mImageView.setImageBitmap(bitmap);

    		}
    	}
    	
    	String name = MyProperty.getInstance().getMyName();
    	mNameEdit.setText(name);
    	mPhoneNoTextView.setText(MyProperty.getInstance().getPhoneNumber());
	}


    public void backClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
    
    public void profileClicked(View v){
    	
    	showDialogSelectOption();
    }
    
    private void showDialogSelectOption(){
    	// Index 0 is the album and index 1 the camera; the checks in onClick depend on this order.
    	String[] items = {getResources().getString(R.string.title_activity_myprofile_contact_picture_item1),  getResources().getString(R.string.title_activity_myprofile_contact_picture_item2)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.title_activity_myprofile_contact_picture));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                	
                	
                	// When permission is denied this branch only asks for it; the picker is
                	// started solely from the else branch.
                	if (ContextCompat.checkSelfPermission(MyProfileActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

        	            ActivityCompat.requestPermissions(MyProfileActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 168);
        			
        			}else {
                  
		                    
		                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		                    startActivityForResult(intent, RESULT_ALBUM);
	                
        				
        			}
	                
                	
                } else if(item == 1 ){
                	
                	if (ContextCompat.checkSelfPermission(MyProfileActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {

        	            ActivityCompat.requestPermissions(MyProfileActivity.this, new String[]{Manifest.permission.CAMERA}, 168);
        			
        			}else {
                  
		                    // No output extra is given, so the camera saves where it likes and the
		                    // photo is located afterwards through MediaStore.
		                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		                    startActivityForResult(intent, RESULT_CAMERA);

        				
        			}
                	
                }
            }


        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == RESULT_CAMERA) {

            // Nothing is changed on cancel.
            if (resultCode == RESULT_CANCELED) {
                return;
            }

            // The previous crop file is removed before a new one is created for this shot.
            if (cropedImageUri != null) {
                File file = new File(cropedImageUri.getPath());
                if (file.exists() == true) {
                    file.delete();
                }
            }

            File imageFile = null;

            Uri photoUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            String[] projection = {
                    MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns._ID,
            };

            Cursor imageCursor = null;
            int imageId = -1 ;
            try{
                // Rows are sorted by _id ascending, so the last row is the most recently added
                // image.
                imageCursor = getContentResolver().query(photoUri, projection, null, null, MediaStore.Images.ImageColumns._ID + " ASC");
                // moveToLast picks the row with the highest _id as the photo just taken.
                if(imageCursor != null && imageCursor.moveToLast()) {
                    // Column 0 is DATA (the file path) and column 1 is _ID, following the
                    // projection order.
                    imageFile = new File(imageCursor.getString(0));
                    imageId = imageCursor.getInt(1);
                    imageCursor.close();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // If no image row was found the flow stops and no crop is started.
            if (imageFile == null) {
                return;
            }
            // The copy is named by the current time in milliseconds, which keeps successive copies
            // from colliding.
            File photoCopy = new File( Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg") ;


            try {
                FileInputStream fis = new FileInputStream(imageFile);
                FileOutputStream fos = new FileOutputStream(photoCopy);
                FileChannel fcin = fis.getChannel();
                FileChannel fcout = fos.getChannel();
                long size = fcin.size();
                // The whole file is copied in one transferTo call from offset 0.
                fcin.transferTo(0, size, fcout);

                //FileChannel close
                fcout.close();
                fcin.close();

                fos.close();
                fis.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // On a failed copy the partial copy is removed and the original photo is kept,
                // since the original is only deleted after a successful copy.
                photoCopy.delete();
                return;
            } catch (IOException e){
                e.printStackTrace();
                photoCopy.delete();
                return;
            }


            // 원본 이미지 삭제
            imageFile.delete();

            ContentResolver resolver = getBaseContext().getContentResolver();
            // Removes the MediaStore row matching the stored _id so the deleted photo no longer
            // appears in the gallery.
            resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id="+imageId, null);

            cropedImageUri = Uri.fromFile(photoCopy);

            // For camera shots the copy is both crop input and output, so the crop overwrites it
            // in place.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(cropedImageUri, "image/*");
            intent.putExtra("scale", true);
            intent.putExtra("output", cropedImageUri);  // URI형식으로
            startActivityForResult(intent, RESULT_CROP);


        }

        if(requestCode == RESULT_CROP) {

            if (resultCode == RESULT_OK) {

                // Clearing first makes the view reload, since setting the same URI again would
                // otherwise not refresh the image.
                mImageView.setImageURI(null);
                mImageView.setImageURI(cropedImageUri);
                // The drawing cache holds the image as rendered in the view, so the saved file
                // reflects the view's size rather than the crop file's.
                mImageView.buildDrawingCache();
                String filePath = saveImage(mImageView.getDrawingCache());
                MyProperty.getInstance().setImagePath(filePath);
                // The uploaded name is derived from the phone number, for example "0123.jpg" for
                // phone number "0123".
                ftpUpload(new File(filePath), MyProperty.getInstance().getPhoneNumber() + ".jpg");
            }else{
                // A cancelled crop leaves no file behind.
                if (cropedImageUri != null) {
                    File file = new File(cropedImageUri.getPath());
                    if (file.exists() == true) {
                        file.delete();
                    }
                }
            }

        } else if(requestCode == RESULT_ALBUM){
            if(resultCode == RESULT_OK){

                if (data != null) {
                    // For album picks the crop output goes to a new file named from the current time.
                    Uri pickedUri = data.getData();
                    if ( pickedUri != null ) {
                        // Album picks keep the picked image untouched and crop into a fresh
                        // timestamped file.
                        cropedImageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg"));
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        intent.setDataAndType(pickedUri, "image/*");
                        intent.putExtra("scale", true);
                        intent.putExtra("output", cropedImageUri);
                        startActivityForResult(intent, RESULT_CROP);
                    }
                }

            }

        }

    }
    
    
    
    /**
     * Always writes saved_images/profile.jpg, replacing any earlier one, and returns that path
     * even when the write throws, since the exception is caught.
     */
    private String saveImage(Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/saved_images");
        myDir.mkdirs();
        String fname = "profile.jpg";
        File file = new File (myDir, fname);
        if (file.exists ()) file.delete (); 
        try {
               FileOutputStream out = new FileOutputStream(file);
               // Compressed as JPEG at quality 90.
               finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
               out.flush();
               out.close();

        } catch (Exception e) {
               e.printStackTrace();
        }
        
       return file.getAbsolutePath();
   }
    
    
    private void ftpUpload(File file, String fileName){
    	
    	// Every callback just dismisses this dialog; the upload outcome is not otherwise reported.
    	mLoadDialog = ProgressDialog.show(this, "", this.getResources().getString(R.string.title_activity_loading), true);
    	
    	
    	Log.d(getLocalClassName(), "==file size:" + file.length());
    	MangoFtpClient client = new MangoFtpClient();
        client.setOnMangoClinetResultHandler(new MangoClient.MangoClientResultHandler() {
            @Override
            public void onSuccess(String response) {
            	mLoadDialog.dismiss();
            }
            @Override
			public void onSuccess(HashMap<String, String> m) {
            	
            	mLoadDialog.dismiss();
            }

			@Override
			public void onSuccess(List totalList) {
				mLoadDialog.dismiss();
				
			}
			@Override
			public void onFailure() {
				
				mLoadDialog.dismiss();
				
			}
        });
        client.uploadFile(file, fileName);
    }
	
}
