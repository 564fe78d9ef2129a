/*
 * Declares one method that fills an HTML template from an opeid and image size.
 */
package com.velrotra.android.universityvideo

interface TemplateRenderer {
    fun renderTemplate(opeid: String, imageWidth: Int, imageHeight: Int) : String
}
