/*
 * Static helpers for Android screens: toasts, dialogs, keyboard hiding, connectivity checks, word
 * capitalizing, time and date reformatting, Base64, density conversion and image loading.
 * getBitmap is the longest path: it reads the image bounds, picks a power-of-two sample size from
 * IMAGE_MAX_SIZE, decodes, rotates by EXIF orientation and writes a JPEG under external storage.
 * Its output path goes into the shared static compressImagePath, so callers read that field after
 * getBitmap returns, before another call overwrites it.
 */
package com.daldarix.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.Location;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CommonUtils {

    /**
     * Empty until getBitmap first gets past decoding; afterwards it holds the directory plus "/"
     * plus the name of the most recent JPEG.
     */
    static public String compressImagePath      = "";
    /**
     * Longest side in pixels above which getBitmap subsamples; it is public and mutable, and the
     * rounding in getBitmap means a decoded side can still exceed it.
     */
    public static int    IMAGE_MAX_SIZE = 1024;

    /**
     * A null context is skipped silently instead of throwing.
     */
    public static void showToast(Context mContext, String toast){
        if (mContext != null) {
            Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the keyboard for the window that the given view is attached to, using that view's
     * window token.
     */
    public static void hideSoftKeyboard(Context mContext, View mView){
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);
        }
    }
    /**
     * The context must be an Activity or the cast throws ClassCastException; when nothing has
     * focus there is no window token to use, so it returns without doing anything.
     */
    public static void hideSoftKeyboard(Context mContext){
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);

        // Check if no view has focus:
        View view = ((Activity)mContext).getCurrentFocus();
        if (view == null) return;
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Lowercases the input, then uppercases the first letter of each space-separated word; "hELLO
     * wORLD" splits into "hello", "", "world" and comes back as "Hello World", because a space is
     * added only before non-empty words. A leading space survives as one space, and trailing
     * spaces are dropped by split.
     */
    public static String capitalize(@NonNull String str) {
        String seperators = " ";
        String[] words    = str.toLowerCase().split(seperators);
        StringBuilder capitalizedWord = new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            String word = words[i];
            if (i > 0 && word.length() > 0) {
                capitalizedWord.append(" ");
            }
            // Empty words (from repeated spaces or an empty input) are left as they are
            String cap = word.length() > 0 ? word.substring(0, 1).toUpperCase() + word.substring(1) : word;
            capitalizedWord.append(cap);
        }
        return capitalizedWord.toString();
    }

    /**
     * True only when there is an active network and it is connected or connecting; a missing
     * ConnectivityManager or no active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }
    /**
     * Null gives false rather than an exception.
     */
    public static boolean isValidEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /**
     * Parses 12-hour text such as "02:30 PM" and returns "14:30"; the AM/PM marker is read in the
     * default locale, and text that cannot be parsed returns "".
     */
    public static String convertTo24Hour(String time) {

        SimpleDateFormat df = new SimpleDateFormat("hh:mm a");
        Date date = null;
        try {
            date = df.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        SimpleDateFormat outputformat = new SimpleDateFormat("HH:mm");
        return outputformat.format(date);
    }

    /**
     * Uses the ParsePosition form of parse, which returns null instead of throwing when nothing
     * matches, and ignores any characters left after a matching prefix.
     */
    @SuppressLint("SimpleDateFormat")
    public static Date stringToDate(String aDate,String aFormat) {

        if(aDate==null) return null;
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat simpledateformat = new SimpleDateFormat(aFormat);
        return simpledateformat.parse(aDate, pos);
    }

    /**
     * Reverse of convertTo24Hour: "14:30" becomes "02:30 PM"; on any failure the stack trace is
     * printed and "" is returned.
     */
    public static String convertTo12Hour(String time) {

        String timestr = "";
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
            Date date = inputFormat.parse(time);
            System.out.println(date);
            timestr = outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return timestr;
    }

    /**
     * The input is parsed as UTC but formatted in the device's default time zone, so the clock
     * shifts by the local offset: "10:00" with pattern "HH:mm" on a device at UTC+5:30 comes back
     * as "15:30". Unparsable input returns "".
     */
    public static String getFormattedDate(String inputTime, String inputFormat, String outputFormat) {

        SimpleDateFormat df = new SimpleDateFormat(inputFormat);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = df.parse(inputTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        SimpleDateFormat outputformat = new SimpleDateFormat(outputFormat);
        return outputformat.format(date);
    }

    /**
     * True on API level 23 and above.
     */
    public static boolean checkVersionMarshmallowOrNot() {

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Colors the whole text; colorCode must be something Color.parseColor accepts, such as
     * "#RRGGBB", or it throws IllegalArgumentException. The inclusive-inclusive flags make text
     * inserted at either end take the color too.
     */
    public static synchronized SpannableStringBuilder getSpannableText(String spanText,
                                                                        String colorCode) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(spanText);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(colorCode)), 0, spannable
                .length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return spannable;
    }

    /**
     * The OK button only dismisses; making the dialog non-cancelable means the back key and taps
     * outside do not close it, so OK is the only way out.
     */
    public static void showAlertDialog(Context mContext, String alertTitle, String alertMessage) {

        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        // Setting Dialog Title
        alertDialog.setTitle(alertTitle);
        // Setting Dialog Message
        alertDialog.setMessage(alertMessage);
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Showing Alert Message
        alertDialog.show();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Base64.DEFAULT inserts a line break every 76 characters and ends with one; if encoding
     * throws, the trace is printed and "" is returned.
     */
    public static String dataEncode(byte[] aBytes) {

        String aData = "";
        try {
            aData = Base64.encodeToString(aBytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aData;
    }

    /**
     * Unlike dataEncode, bad Base64 input is not caught here and throws IllegalArgumentException
     * to the caller.
     */
    public static byte[] dataDecode(String aData) {
        return Base64.decode(aData, Base64.DEFAULT);
    }

    /**
     * The decoded bytes become a String in the platform default charset.
     */
    public static String base64Decode(String base64String) {
        return new String(Base64.decode(base64String, Base64.DEFAULT));
    }

    /**
     * One dp is one pixel at 160 dpi: 10dp at 480 dpi gives 10 * 3 = 30px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * Inverse of convertDpToPixel: 30px at 480 dpi gives 10dp.
     */
    public static float convertPixelsToDp(float px, Context context) {

        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / (metrics.densityDpi / 160f);
    }

    /**
     * Returns null if reading the image or its EXIF data throws IOException; a failure while
     * writing the JPEG is only printed, and the bitmap is still returned.
     */
    public static Bitmap getBitmap(Uri aUri, Context context) {

        int inSampleSize = 1;
        Bitmap scaledBitmap = null;
        try {

            ContentResolver contentResolver = context.getContentResolver();
            InputStream boundsStream = contentResolver.openInputStream(aUri);
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight without allocating pixels; the
            // stream is used up, so the second decode reopens the Uri.
            boundsOptions.inJustDecodeBounds = true;

            BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
            boundsStream.close();

            if (boundsOptions.outHeight > IMAGE_MAX_SIZE || boundsOptions.outWidth > IMAGE_MAX_SIZE) {

                // The exponent is log base 0.5 of IMAGE_MAX_SIZE over the longer side, rounded:
                // 4000x3000 gives 1024/4000 = 0.256, exponent 1.97 rounds to 2, sample 4, decoded
                // 1000x750; a 2500-pixel side gives exponent 1.29, rounds to 1, sample 2, so the
                // result is 1250 and still over 1024.
                inSampleSize = (int) Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / (double) Math.max(boundsOptions.outHeight, boundsOptions.outWidth)) / Math.log(0.5)));
            }

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = inSampleSize;

            InputStream inputStream = contentResolver.openInputStream(aUri);
            scaledBitmap = BitmapFactory.decodeStream(inputStream, null, decodeOptions);
            inputStream.close();

            // The EXIF data is read from the Uri's path as a file path; if that file cannot be
            // opened, the IOException makes the method return null.
            ExifInterface exif = new ExifInterface(aUri.getPath());
            // A missing tag counts as normal, and any value other than the three rotations leaves
            // the bitmap as decoded.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);

            // Rotate according to EXIF orientation and release the unrotated bitmap
            Bitmap rotatedBitmap;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotatedBitmap = rotateImage(scaledBitmap, 90);
                    scaledBitmap.recycle();
                    scaledBitmap = rotatedBitmap;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotatedBitmap = rotateImage(scaledBitmap, 180);
                    scaledBitmap.recycle();
                    scaledBitmap = rotatedBitmap;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotatedBitmap = rotateImage(scaledBitmap, 270);
                    scaledBitmap.recycle();
                    scaledBitmap = rotatedBitmap;
                    break;
            }

            String externalStorage = Environment.getExternalStorageDirectory().toString();
            File file = new File(externalStorage + "/Android/data/com.coralreefmkt.activity/cache/image");
            file.mkdirs();
            // The name uses whole seconds, so two calls within the same second target the same
            // file and the older one is deleted first.
            String fname = Long.valueOf(System.currentTimeMillis() / 1000).toString() + "_" + ".jpg";
            File f = new File(file, fname);
            Log.i("file ", "" + f);
            if (f.exists()) {
                f.delete();
            }

            try {
                FileOutputStream out = new FileOutputStream(f);
                // Quality 100 re-encodes at maximum quality, so the file size is reduced only by
                // the earlier subsampling.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set even when the write above failed and was only printed.
            compressImagePath = file + "/" + fname;
        } catch (IOException e) {
            return null;
        }
        return scaledBitmap;
    }

    public static Uri getImageUri(String imagePath) {

        Uri imageUri = null;
        try {
            File imageFile = new File(imagePath);
            imageUri = Uri.fromFile(imageFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageUri;
    }

    /**
     * Filtering smooths the rotated pixels; at 90 or 270 degrees the result has width and height
     * swapped.
     */
    private static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),matrix, true);
    }

    /**
     * Reads the platform's internal bool resource; where it does not exist the id is 0 and the
     * result is false.
     */
    public static boolean hasNavBar(Activity mContext) {

        Resources resources = mContext.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");

        return id > 0 && resources.getBoolean(id);

    }

    /**
     * Returns the platform's navigation bar height in pixels whether or not the bar is shown, so
     * it pairs with hasNavBar; returns 0 when the dimension is not defined.
     */
    public static int getNavigationHeight(Activity mContext) {

        Resources resources = mContext.getResources();
        int resourceId;

            resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");

        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * The position may equal the length, which appends: ("1234", ':', 2) gives "12:34", and ("12",
     * ':', 2) gives "12:".
     */
    public static String insertCharAt(String text, char ch, int posMoveRight) {
        if (text == null) {
            throw new NullPointerException("Null string!");
        }

        if (posMoveRight < 0 || posMoveRight > text.length()) {
            throw new IndexOutOfBoundsException("Try to insert at negative location or outside of string");
        }

        return text.substring(0, posMoveRight) + ch + text.substring(posMoveRight, text.length());
    }

    /**
     * Location.distanceTo returns metres as a float, so dividing by 1000 gives kilometres; the
     * provider strings are only labels.
     */
    public static double distance(
            double lat1, double lon1, double lat2, double lon2) {
        Location locationA = new Location("LOCATIONA");
        locationA.setLatitude(lat1);
        locationA.setLongitude(lon1);
        Location locationB = new Location("LOCATIONB");
        locationB.setLatitude(lat2);
        locationB.setLongitude(lon2);
        return locationA.distanceTo(locationB) / 1000;
    }


    private static double deg2rad(double deg) {
        // 180 degrees gives PI; rad2deg below reverses it.
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }
}
