/*
 * Opens the app's launcher activity against the local server that AppTest starts, prints each
 * visible text on the first screen, and saves a picture of the window as a PNG. launch() runs the
 * looper until the app's server calls finish, so the texts and the picture show the loaded screen
 * and not a blank one. The native graphics mode on the class is what lets drawing the window put
 * real pixels into the bitmap.
 */
package com.daldarix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the stand-in server on 127.0.0.1 (AppTest) and points the app
 * at it, opens the manifest's launcher activity under Robolectric, prints the texts on its screen and
 * saves a screenshot to target/screenshots/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("== stand-in server on " + SERVER.url());
        Activity activity = launch();
        System.out.println("== " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the window's laid-out size, which setup() in launch() has already
        // measured.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/start.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first; a view that isn't VISIBLE is skipped along with its whole
     * subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field prints its hint, so input boxes still show what they ask for.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("   " + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
