/*
 * Offers four ways to attach media in a bottom sheet: camera photo, camera video, gallery image
 * and gallery video. The caller must call setMediaIntents after construction to store the sources
 * and wire the rows. A tap requests the needed permission and hides the sheet. A grant starts the
 * host activity for a result under a request code for that source, and a denial shows a toast. The
 * host must forward onActivityResult to handleActivityResult, which resolves the File and hands it
 * to the listener set through setListener.
 */
package com.velrotra.android.widget.dialog

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toFile
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrotra.android.R
import com.velrotra.android.h.intent.IntentContract
import com.velrotra.android.util.FileUtils
import io.reactivex.functions.Consumer
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File

class AttachmentSheet(activity: AppCompatActivity, theme: Int) : BottomSheetDialog(activity, theme) {

    /**
     * Receives the resolved file; it stays null until setListener is called, and until then
     * results are dropped.
     */
    private var listener: MediaSelectionListener? = null
    /**
     * The camera sources are read again in handleActivityResult to learn where the capture was
     * written, because the camera's result intent is not consulted.
     */
    private var takeImageIntent : IntentContract.CaptureSource? = null
    private var takeVideoIntent : IntentContract.CaptureSource? = null
    private var imageIntent: IntentContract.PhotoPicker? = null
    private var videoIntent : IntentContract.PickerSource? = null
    /**
     * Created from the constructor's activity, so permission requests are tied to that activity.
     */
    private var permissions: RxPermissions? = null
    private var activity: Activity? = null

    /**
     * The content view is set here so that findViewById in setMediaIntents can find the option
     * rows.
     */
    init {
        permissions = RxPermissions(activity)
        this.activity = activity
        initLayout()
    }

    private fun initLayout() {
        setContentView(R.layout.bottom_sheet_new_message)
    }

    /**
     * The permission result arrives asynchronously, so hide() runs before any camera launch; hide
     * keeps the dialog instance, unlike dismiss.
     */
    private fun onRecordVideoClick(sheet: AttachmentSheet,
                                   takeImageIntent: IntentContract.CaptureSource,
                                   view: View) {
        // RxPermissions emits true only when CAMERA is granted, and that Boolean decides between
        // launching the camera and showing the pick-file error toast.
        permissions?.request(Manifest.permission.CAMERA)?.subscribe(
            Consumer<Boolean> { permission -> launchVideoCamera(takeImageIntent, sheet, permission) }
        )
        hide()
    }

    private fun launchVideoCamera(takeImageIntent: IntentContract.CaptureSource,
                                  sheet: AttachmentSheet,
                                  permission: Boolean) {
        if (permission) {
            takeImageIntent.createIntent()
            sheet.activity?.startActivityForResult(takeVideoIntent?.createIntent(), IntentContract.requestCodeTakeVideo)
        } else {
            showPickFileError()
        }
    }

    private fun onTakePhotoClick(sheet: AttachmentSheet,
                                 takeImageIntent: IntentContract.CaptureSource,
                                 view: View) {
        permissions?.request(Manifest.permission.CAMERA)?.subscribe(
            Consumer<Boolean> { permission -> launchCamera(takeImageIntent, sheet, permission) }
        )
        hide()
    }

    private fun launchCamera(takeImageIntent: IntentContract.CaptureSource,
                             sheet: AttachmentSheet,
                             permission: Boolean) {
        if (permission) {
            takeImageIntent.createIntent()
            sheet.activity?.startActivityForResult(this.takeImageIntent?.createIntent(), IntentContract.requestCodeTakePhoto)
        } else {
            showPickFileError()
        }
    }

    /**
     * Gallery picks need READ_EXTERNAL_STORAGE rather than CAMERA; otherwise the flow matches the
     * camera options.
     */
    private fun onVideoGalleryClick(sheet: AttachmentSheet,
                                    view: View) {
        permissions?.request(Manifest.permission.READ_EXTERNAL_STORAGE)?.subscribe(
            Consumer<Boolean> { permission -> launchVideoGallery(sheet, permission) }
        )
        hide()
    }

    private fun launchVideoGallery(sheet: AttachmentSheet,
                                   permission: Boolean) {
        if (permission) {
            // The intent is wrapped in a chooser so the user picks the app, and the source's
            // getTitle() titles the chooser.
            sheet.activity?.startActivityForResult(
                Intent.createChooser(videoIntent?.createIntent()
                            , videoIntent?.getTitle()), IntentContract.requestCodePickVideo)
        } else {
            showPickFileError()
        }
    }

    private fun onImageGalleryClick(sheet: AttachmentSheet,
                                    view: View) {
        permissions?.request(Manifest.permission.READ_EXTERNAL_STORAGE)?.subscribe(
            Consumer<Boolean> { permission -> launchImageGallery(sheet, permission) }
        )
        hide()
    }

    private fun launchImageGallery(sheet: AttachmentSheet,
                                   permission: Boolean) {
        if (permission) {
            sheet.activity?.startActivityForResult(
                Intent.createChooser(imageIntent?.createIntent()
                            , imageIntent?.getTitle()), IntentContract.requestCodePickImage)
        } else {
            showPickFileError()
        }
    }

    /**
     * Shown only when a picked video cannot be resolved to a File.
     */
    private fun showIncorrectFileError() {
        Toast.makeText(activity, activity?.resources
                ?.getString(R.string.toast_error_incorrect_file), Toast.LENGTH_SHORT).show()
    }

    /**
     * Every launch path shows this when its permission is denied.
     */
    private fun showPickFileError() {
        Toast.makeText(activity, activity?.resources
                ?.getString(R.string.toast_error_pick_up_file), Toast.LENGTH_SHORT).show()
    }

    private fun onCancelClick(sheet: AttachmentSheet, view: View) {
        sheet.dismiss()
    }

    /**
     * Must run after construction and before any row is tapped. findViewById may return null, so a
     * layout that lacks a row leaves that option inert.
     */
    fun setMediaIntents(imageIntent: IntentContract.PhotoPicker,
                        videoIntent: IntentContract.PickerSource,
                        takeImageIntent: IntentContract.CaptureSource,
                        takeVideoIntent: IntentContract.CaptureSource) {
        val tvImageCamera = findViewById<TextView>(R.id.tvImageCamera)
        val tvVideoCamera = findViewById<TextView>(R.id.tvVideoCamera)
        val tvVideoGallery = findViewById<TextView>(R.id.tvVideoGallery)
        val tvImageGallery = findViewById<TextView>(R.id.tvImageGallery)

        this.takeImageIntent = takeImageIntent
        this.takeVideoIntent = takeVideoIntent
        this.videoIntent = videoIntent
        this.imageIntent = imageIntent

        tvVideoCamera?.setOnClickListener { onRecordVideoClick(this, takeImageIntent, it) }
        tvImageCamera?.setOnClickListener { onTakePhotoClick(this, takeImageIntent, it) }
        tvVideoGallery?.setOnClickListener { onVideoGalleryClick(this, it) }
        tvImageGallery?.setOnClickListener {
            onImageGalleryClick(this, it) }

        this.findViewById<TextView>(R.id.tvCancel)
                ?.setOnClickListener { onCancelClick(this, it) }
    }

    /**
     * Only RESULT_OK combined with a known request code has any effect; any other pair falls
     * through the when and leaves the sheet unchanged.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when {
            // Camera results rebuild the file from the write-target URI string that the capture
            // source reports; toFile() accepts only file-scheme URIs and throws otherwise.
            requestCode == IntentContract.requestCodeTakePhoto && resultCode == Activity.RESULT_OK -> {
                val uri = Uri.parse(takeImageIntent?.getUriWriteTo())
                val file = uri.toFile()
                // The sheet is dismissed before the listener runs, and the mime type falls back to
                // an empty string when the source is absent.
                dismiss()
                listener?.onMediaSelected(
                    file,
                    takeImageIntent?.getMimeType()?:"",
                    "photo")
            }

            requestCode == IntentContract.requestCodeTakeVideo && resultCode == Activity.RESULT_OK -> {
                val uri = Uri.parse(takeVideoIntent?.getUriWriteTo())
                val file = uri.toFile()
                dismiss()
                listener?.onMediaSelected(
                    file,
                    takeVideoIntent?.getMimeType()?:"",
                    "video")
            }
            // Gallery results need a non-null intent because the picked URI is in intent.data.
            requestCode == IntentContract.requestCodePickImage && resultCode == Activity.RESULT_OK && intent != null -> {
                dismiss()
                listener?.let {
                    // If the URI cannot be turned into a File, the let block exits and the
                    // listener is not called; no toast is shown.
                    val file = FileUtils.getFileFromUri(activity, intent.data) ?: return@let
                    it.onMediaSelected(file, imageIntent?.getTitle()?:"", "photo")
                }
            }
            // Unlike the image case, a video URI that cannot be resolved shows the incorrect-file
            // toast.
            requestCode == IntentContract.requestCodePickVideo && resultCode == Activity.RESULT_OK && intent != null -> {
                dismiss()

                val file = FileUtils.getFileFromUri(activity, intent.data)
                if (file != null) {
                    listener?.onMediaSelected(file, videoIntent?.getTitle()?:"", "video")
                } else {
                    showIncorrectFileError()
                }
            }
        }
    }

    fun setListener(listener: MediaSelectionListener) {
        this.listener = listener
    }

    /**
     * mediaType is "photo" or "video", as passed by handleActivityResult.
     */
    interface MediaSelectionListener {
        fun onMediaSelected(file: File, mimeType: String, mediaType: String)
    }

}
