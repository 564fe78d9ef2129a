package com.velrotra.android.vo.response

/**
 * The city of a school in the school list. No caller reads its fields yet.
 */
class CitySchoolData
