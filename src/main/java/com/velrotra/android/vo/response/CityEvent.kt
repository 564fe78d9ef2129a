package com.velrotra.android.vo.response

/**
 * The city of a searched event. No caller reads its fields yet.
 */
class CityEvent
