/*
 * Implements ValidationMarker and adds no members of its own.
 */
package com.velrotra.android.validation2

class EmptyValidationMarker : ValidationMarker
