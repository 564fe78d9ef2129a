/*
 * Fluent builder that fills one mutable AddMemberTeamBody, with its nested parent object created
 * up front, and hands that same instance back from build. Each setter writes one field and returns
 * the builder so calls can chain. The parent setters write only while parent is non-null, which
 * holds from construction. Because build returns the live object, setter calls made after build
 * still change a body already passed on.
 */
package com.velrotra.android.member

import com.velrotra.android.vo.request.AddMemberTeamBody
import com.velrotra.android.vo.request.AddMemberTeamParent

class AddMemberBodyBuilder : MemberBodyBuilder{
    /**
     * One body per builder instance; parent is created here so the parent setters have an object
     * to write into.
     */
    private val body = AddMemberTeamBody().apply {
        parent = AddMemberTeamParent()
    }

    /**
     * Not declared on MemberBodyBuilder, so it is reachable only through this concrete type; since
     * it returns the interface, it must come first in a chain.
     */
    fun setFirstName(firstName: String):MemberBodyBuilder {
        body.firstName = firstName
        return this
    }

    override fun setLastName(lastName:String):MemberBodyBuilder{
        body.lastName = lastName
        return this
    }

    override fun setBirthday(birthDay: String):MemberBodyBuilder{
        body.birthday = birthDay
        return this
    }

    override fun setEmail(email: String?):MemberBodyBuilder {
        body.email = email
        return this
    }

    override fun setGender(genderID: String): MemberBodyBuilder {
        body.gender = genderID
        return this
    }

    override fun setPhone(phone: String):MemberBodyBuilder {
        body.phone = phone
        return this
    }

    override fun setJerseyNumber(jerseyNumber: Int?):MemberBodyBuilder {
        body.jerseyNumber = jerseyNumber
        return this
    }

    override fun setBirthCertificate(url: String):MemberBodyBuilder {
        body.birthCertificate = url
        return this
    }

    override fun setParentName(name: String):MemberBodyBuilder{
        // Guards against a cleared parent; with a null parent the name is silently dropped.
        if (body.parent != null) {
            body.parent!!.name = name
        }
        return this
    }

    override fun setParentEmail(email: String): MemberBodyBuilder {
        if (body.parent != null) {
            body.parent!!.email = email
        }
        return this
    }

    override fun setParentPhone(phone: String): MemberBodyBuilder {
        if (body.parent != null) {
            body.parent!!.phone = phone
        }
        return this
    }

    override fun setEndYear(endYear:Int?):MemberBodyBuilder {
        body.endYear = endYear
        return this
    }

    /**
     * Returns the same object on every call, not a copy.
     */
    override fun build(): AddMemberTeamBody = body

}
