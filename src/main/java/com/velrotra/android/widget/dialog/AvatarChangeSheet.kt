/*
 * Shows a bottom sheet with camera, gallery and remove options for an avatar image, and turns the
 * chosen option into an image Uri for an AvatarListener. The constructor inflates the layout and
 * builds an RxPermissions helper from the hosting BaseActivity. bindOptions then stores the
 * capture and picker helpers and wires the three rows. Captures and picks are started on the
 * activity, so the host must forward its results here. When cropping is on, a second round trip
 * through the UCrop screen delivers the final Uri.
 */
package com.velrotra.android.widget.dialog

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrotra.android.R
import com.velrotra.android.h.intent.IntentContract
import com.velrotra.android.base.BaseActivity
import com.yalantis.ucrop.UCrop
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File

class AvatarChangeSheet: BottomSheetDialog {
    /**
     * Only a BaseActivity context is kept. With any other context, activity and permissions stay
     * null, so the camera and gallery rows just hide the sheet.
     */
    constructor(context: Context, theme: Int): super(context, theme) {
        if (context is BaseActivity) {
            this.activity = context
        }
        initView()
    }

    private var activity: BaseActivity? = null
    private var permissions: RxPermissions? = null

    private var listener: AvatarListener? = null
    private var cameraIntent: IntentContract.CaptureSource? = null
    private var galleryIntent: IntentContract.PhotoPicker? = null
    /**
     * When true, camera and gallery results pass through UCrop before reaching the listener.
     * bindOptions overwrites it.
     */
    private var cropEnabled: Boolean = true

    private fun initView() {
        this.setContentView(R.layout.bottom_sheet_change_avatar)

        activity?.let { Activity ->
            this.permissions = RxPermissions(Activity)
        }
    }

    /**
     * Crops to a square (5:5 is 1:1) of at most 1080 by 1080 pixels and writes it to dest. The
     * result comes back to the activity under UCrop.REQUEST_CROP and is handled by the last branch
     * of onActivityResult.
     */
    private fun startCrop(src: Uri, dest: Uri) {
        UCrop.of(src, dest)
            .withMaxResultSize(1080, 1080)
            .withAspectRatio(5f, 5f)
            .start(this.activity!!)
    }

    private fun showPickError() {
        var msg = this.activity?.resources?.getString(R.string.toast_error_pick_up_file)

        Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show()
    }

    interface AvatarListener {
        fun onImageReady(uri: Uri?)
        fun onImageRemoved()
    }

    /**
     * The host activity must call this with each result it receives, the crop result included,
     * because a dialog gets no results itself. Cancelled results and unknown codes produce no
     * callback.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == IntentContract.requestCodeTakePhoto && resultCode == Activity.RESULT_OK) {
            // The camera wrote to the Uri its helper reported, so that Uri is both the crop source
            // and the destination, and the cropped image replaces the photo.
            val u = Uri.parse(this.cameraIntent?.getUriWriteTo())
            if (this.cropEnabled) {
                this.startCrop(u, u)
            } else {
                this.listener?.onImageReady(u)
            }
        } else if (requestCode == IntentContract.requestCodePickImage && resultCode == Activity.RESULT_OK && data != null) {
            // If the picker reports no path, nothing is delivered. With cropping on, the content
            // Uri from the result is the source and the picker's path is the crop destination.
            this.galleryIntent?.getImagePath()?.let { item ->
                val u = Uri.fromFile(File(item))
                if (this.cropEnabled) {
                    this.startCrop(data.data!!, u)
                } else {
                    this.listener?.onImageReady(Uri.fromFile(File(item)))
                }
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK && data != null) {
            // Result of the crop screen started by startCrop
            val resultUri = UCrop.getOutput(data)
            this.listener?.onImageReady(resultUri)
        }
    }

    fun setListener(listener: AvatarListener) {
        this.listener = listener
    }

    fun bindOptions(
        cameraIntent: IntentContract.CaptureSource,
        galleryIntent: IntentContract.PhotoPicker,
        cropEnabled: Boolean = true,
        isAvatarEmpty: Boolean = false
    ) {
        // These lookups work only because initView already set the content view. A row missing
        // from the layout gives null and is skipped by the safe calls.
        val menuCamera = this.findViewById<ConstraintLayout>(R.id.ctlTakeAPhoto)
        val menuGallery = this.findViewById<ConstraintLayout>(R.id.ctlGallery)
        val menuRemoveAvatar = this.findViewById<ConstraintLayout>(R.id.ctlRemove)

        this.cameraIntent = cameraIntent
        this.galleryIntent = galleryIntent
        this.cropEnabled = cropEnabled

        // Each row hides the sheet and then asks for its permission. The answer is handled in the
        // subscription, and a denial shows a toast instead of launching anything.
        menuCamera?.setOnClickListener {
            this.hide()

            permissions?.request(Manifest.permission.CAMERA)?.let { isGranted ->
                isGranted.subscribe { authorized ->
                    if (authorized) {
                        cameraIntent.createIntent()
                        this.activity?.startActivityForResult(
                            this.cameraIntent?.createIntent(),
                            IntentContract.requestCodeTakePhoto
                        )
                    } else {
                        showPickError()
                    }
                }
            }
        }

        menuGallery?.setOnClickListener {
            this.hide()
            permissions?.request(Manifest.permission.READ_EXTERNAL_STORAGE)?.let { isGranted ->
                isGranted.subscribe { authorized ->
                    if (authorized) {
                        this.activity?.startActivityForResult(
                            Intent.createChooser(
                                this.galleryIntent?.createIntent(),
                                this.galleryIntent?.getTitle()
                            ),
                            IntentContract.requestCodePickImage
                        )
                    } else {
                        showPickError()
                    }
                }
            }
        }

        menuRemoveAvatar?.setOnClickListener {
            this.hide()
            this.listener?.onImageRemoved()
        }

        // isAvatarEmpty defaults to false, so the remove option is visible unless there is no avatar
        // to remove.
        if (isAvatarEmpty) {
            menuRemoveAvatar?.visibility = ConstraintLayout.GONE
        } else {
            menuRemoveAvatar?.visibility = ConstraintLayout.VISIBLE
        }
    }
}
