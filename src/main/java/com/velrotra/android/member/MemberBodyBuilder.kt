/*
 * Contract for filling an AddMemberTeamBody step by step: every setter returns the builder for
 * chaining, and build yields the body. Both member repositories hold one, and their resources call
 * build when they load. No first-name setter is declared here.
 */
package com.velrotra.android.member

import com.velrotra.android.vo.request.AddMemberTeamBody

interface MemberBodyBuilder{

    fun setLastName(lastName: String):MemberBodyBuilder

    fun setBirthday(birthDay: String):MemberBodyBuilder

    fun setEmail(email: String?):MemberBodyBuilder

    fun setGender(genderID: String):MemberBodyBuilder

    fun setPhone(phone: String):MemberBodyBuilder

    fun setJerseyNumber(jerseyNumber: Int?):MemberBodyBuilder

    fun setBirthCertificate(url: String):MemberBodyBuilder

    fun setParentName(name: String):MemberBodyBuilder

    fun setParentEmail(email: String):MemberBodyBuilder

    fun setParentPhone(phone: String):MemberBodyBuilder

    fun setEndYear(endYear:Int?):MemberBodyBuilder

    fun build(): AddMemberTeamBody

}
