/*
 * Shows a bottom sheet for picking a post image from the camera or the gallery, and reports a file
 * path plus MIME type to a PostImageListener. The host can be either a Fragment or a BaseActivity:
 * each constructor records its host and inflates the layout, and the permission helper is built on
 * the host's activity. bindOptions stores the capture and picker helpers and wires the two rows.
 * Each launch goes through the activity if one is set and otherwise through the fragment, and
 * whichever receives the result must pass it to onActivityResult.
 */
package com.velrotra.android.widget.dialog

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrotra.android.R
import com.velrotra.android.h.intent.IntentContract
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.util.FileUtils
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * Bottom sheet that lets the user take a photo or pick one from the gallery for a new post.
 */
class NewPostSheet: BottomSheetDialog {
    constructor(frag: Fragment, theme: Int): super(frag.requireContext(), theme) {
        this.fragment = frag
        initView()
    }

    constructor(activity: BaseActivity, theme: Int): super(activity, theme) {
        this.activity = activity
        initView()
    }

    /**
     * Exactly one of fragment and activity is set, depending on which constructor was used.
     */
    private var fragment: Fragment? = null
    private var activity: FragmentActivity? = null
    private var permissions: RxPermissions? = null

    private var listener: PostImageListener? = null
    private var cameraIntent: IntentContract.CaptureSource? = null
    private var galleryIntent: IntentContract.PhotoPicker? = null

    private fun initView() {
        this.setContentView(R.layout.bottom_sheet_new_post)
        // For a fragment host this calls requireActivity, which throws if the fragment is not
        // attached when the sheet is built.
        val ctx = activity ?: (fragment?.requireActivity())
        ctx?.let { Activity ->
            this.permissions = RxPermissions(Activity)
        }
    }

    private fun showPickError() {
        // Falls back to the fragment's context, and requireContext throws if the fragment has
        // since been detached.
        var ctx: Context? = this.activity ?: (fragment?.requireContext())
        var msg = ctx?.resources?.getString(R.string.toast_error_pick_up_file)
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
    }

    interface PostImageListener {
        /**
         * imagePath and mimeType can arrive as empty strings when the helper or the file lookup
         * yields null.
         */
        fun onImageReady(imagePath: String, mimeType: String)
    }

    /**
     * A dialog does not receive activity results, so the host has to call this itself. The
     * take-photo request code means camera and the pick-image one means gallery. Cancelled results
     * and other codes are ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == IntentContract.requestCodeTakePhoto && resultCode == Activity.RESULT_OK) {
            // The camera saved to the Uri its helper reported. toFile accepts only a file-scheme
            // Uri and throws otherwise, and the path passed on is that file's.
            val u = Uri.parse(this.cameraIntent?.getUriWriteTo())
            val file = u.toFile()
            this.listener?.onImageReady(
                file.toString(),
                this.cameraIntent?.getMimeType() ?: ""
            )
        } else if (requestCode == IntentContract.requestCodePickImage && resultCode == Activity.RESULT_OK && data != null) {
            // Here the fragment's activity is read without require, so a detached fragment gives
            // null and the result is dropped with no callback.
            var ctx: Context? = this.activity ?: (fragment?.activity)
            if (ctx != null) {
                // setUri runs before getMimeType is read, so the picker is given the chosen Uri
                // first. FileUtils resolves the content Uri to a file, and a null result is
                // reported as an empty path.
                this.galleryIntent?.setUri(data.data)
                this.listener?.onImageReady(
                    FileUtils.UriFileResolver.getFileFromUri(ctx, data.data)?.toString() ?: "",
                    this.galleryIntent?.getMimeType() ?: ""
                )
            }
        }
    }

    fun setListener(listener: PostImageListener) {
        this.listener = listener
    }

    fun bindOptions(
        cameraIntent: IntentContract.CaptureSource,
        galleryIntent: IntentContract.PhotoPicker
    ) {
        val menuCamera = this.findViewById<ConstraintLayout>(R.id.ctlTakeAPhoto)
        val menuGallery = this.findViewById<ConstraintLayout>(R.id.ctlGallery)

        this.cameraIntent = cameraIntent
        this.galleryIntent = galleryIntent

        // Both rows hide the sheet and then request a permission. The lambda runs when
        // RxPermissions emits the user's answer.
        menuCamera?.setOnClickListener {
            this.hide()

            permissions?.request(Manifest.permission.CAMERA)?.let { isGranted ->
                isGranted.subscribe { authorized ->
                    if (authorized) {
                        cameraIntent.createIntent()
                        if (this.activity != null) {
                            // The activity takes precedence over the fragment. The take-photo request code
                            // sends the result back to the camera branch of onActivityResult.
                            this.activity?.startActivityForResult(
                                this.cameraIntent?.createIntent(),
                                IntentContract.requestCodeTakePhoto
                            )
                        } else {
                            fragment?.startActivityForResult(
                                this.cameraIntent?.createIntent(),
                                IntentContract.requestCodeTakePhoto
                            )
                        }
                    }
                }
            }
        }

        // Launching from the fragment sends the result to the fragment's onActivityResult, so in
        // that case the fragment must forward it here.
        menuGallery?.setOnClickListener {
            this.hide()
            permissions?.request(Manifest.permission.READ_EXTERNAL_STORAGE)?.let { isGranted ->
                isGranted.subscribe { authorized ->
                    if (authorized) {
                        if (this.activity != null) {
                            this.activity?.startActivityForResult(
                                Intent.createChooser(
                                    this.galleryIntent?.createIntent(),
                                    this.galleryIntent?.getTitle()
                                ),
                                IntentContract.requestCodePickImage
                            )
                        } else {
                            fragment?.startActivityForResult(
                                Intent.createChooser(
                                    this.galleryIntent?.createIntent(),
                                    this.galleryIntent?.getTitle()
                                ),
                                IntentContract.requestCodePickImage
                            )
                        }
                    } else {
                        showPickError()
                    }
                }
            }
        }
    }
}
