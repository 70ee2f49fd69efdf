/*
 * Stand-in for EasyImage (pl.aprilapps.easyphotopicker), which no registry here serves: what
 * EasyImage.handleActivityResult calls back with the picked image, or with the error.
 */
package pl.aprilapps.easyphotopicker;

import java.io.File;
import java.util.List;

public abstract class DefaultCallback {

    public abstract void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type);

    public abstract void onImagePickerError(Exception e, EasyImage.ImageSource source, int type);
}
