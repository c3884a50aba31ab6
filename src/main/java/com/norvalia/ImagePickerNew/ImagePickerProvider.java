package com.norvalia.ImagePickerNew;

import androidx.core.content.FileProvider;

/**
 * The FileProvider the camera writes ImagePicker's photos through (its own class, so it stands
 * beside the app's other FileProviders in the manifest).
 */
public class ImagePickerProvider extends FileProvider {
}
