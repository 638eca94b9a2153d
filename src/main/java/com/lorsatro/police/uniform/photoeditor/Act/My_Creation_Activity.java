/*
 * Builds the gallery of saved pictures. On each creation it collects the plain files of
 * SaveActivity's save folder into the static imagePaths, hands that list to GalleryAdapter for the
 * grid, and shows the empty image and text only when no file was found.
 */
package com.lorsatro.police.uniform.photoeditor.Act;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.GalleryAdapter;

import com.lorsatro.police.uniform.photoeditor.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the pictures saved in the "Police Photo Suit" folder; an empty folder shows the empty
 * state.
 */
public class My_Creation_Activity extends AppCompatActivity {
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public static ImageView emptyImage;
    public static TextView emptyText;
    public GridView gridView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_creation);
        emptyImage = findViewById(R.id.creation_empty_image);
        emptyText = findViewById(R.id.creation_empty_text);
        gridView = findViewById(R.id.creation_grid);
        // A fresh list on each creation keeps paths from an earlier visit from piling up in the
        // static field.
        imagePaths = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable, and the list then stays
        // empty.
        File[] files = SaveActivity.saveDir().listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are skipped, so only files become grid entries.
                if (file.isFile()) {
                    imagePaths.add(file.getAbsolutePath());
                }
            }
        }
        // One visibility value serves both empty-state views: VISIBLE for zero paths, GONE
        // otherwise.
        int empty = imagePaths.isEmpty() ? View.VISIBLE : View.GONE;
        emptyImage.setVisibility(empty);
        emptyText.setVisibility(empty);
        gridView.setAdapter(new GalleryAdapter(this, imagePaths));
    }
}
