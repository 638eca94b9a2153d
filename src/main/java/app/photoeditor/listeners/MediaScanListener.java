package app.photoeditor.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;

import app.style.images.ImageStore;

public class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    public MediaScanListener(SaveActivity saveActivity) {
    }

    @Override
    public void onMediaScannerConnected() {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Each completed scan overwrites ImageStore.imagePath, so only the latest path is kept.
        ImageStore.imagePath = path;
    }
}
