package com.velrotra.android.vo.response

/**
 * The city of a team's organization. No caller reads its fields yet.
 */
class CityTeam
