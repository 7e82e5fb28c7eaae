/*
 * Inflates the gallery layout. Callers build its intent with newIntent, which stores the image
 * strings under KEY_IMAGES for whatever reads the extras.
 */
package com.sysabex.gollercepte.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.sysabex.gollercepte1967.R

import java.util.ArrayList

class GalleryActivity : AppCompatActivity() {

    companion object {

        const val KEY_IMAGES = "galleryImages"

        fun newIntent(context: Context, images: ArrayList<String>): Intent {
            return Intent(context, GalleryActivity::class.java).also {
                it.putStringArrayListExtra(KEY_IMAGES, images)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
    }
}
