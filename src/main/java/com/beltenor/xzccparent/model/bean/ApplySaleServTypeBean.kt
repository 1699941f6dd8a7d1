/*
 * Carries an after-sales request type with its description and cause list, and packs it into an
 * Android Parcel and back. Desc and Cause are nested Parcelables written inside the outer object,
 * and each class has its own CREATOR to rebuild it. For each class, the Parcel constructor must
 * read fields in the same order that writeToParcel writes them.
 */
package com.beltenor.xzccparent.model.bean

import android.os.Parcel
import android.os.Parcelable

data class ApplySaleServTypeBean(
    var id: String?,
    /**
     * 申请的售后类型
     */
    var name: String?,

    var desc: Desc?,

    var causeList: List<Cause>?,

    var check: Boolean = false
) : Parcelable {

    /**
     * Reads id, name, desc, causeList and check in the same order as writeToParcel; a mismatch
     * would shift every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Desc::class.java.classLoader),
        parcel.createTypedArrayList(Cause),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeParcelable(desc, flags)
        // Paired with createTypedArrayList(Cause), which rebuilds each element through
        // Cause.CREATOR.
        parcel.writeTypedList(causeList)
        // check is written as one byte, 1 or 0, and any nonzero byte reads back as true.
        parcel.writeByte(if (check) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Desc(
        var title: String?,
        var content: String?,
        var requireStatus: Int?

    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(content)
            // A null requireStatus is written as 0, so it comes back as 0, not null.
            parcel.writeInt(requireStatus ?: 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so the Parcelable machinery can find it to rebuild a Desc.
         */
        companion object CREATOR : Parcelable.Creator<Desc> {
            override fun createFromParcel(parcel: Parcel): Desc {
                return Desc(parcel)
            }

            override fun newArray(size: Int): Array<Desc?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Cause(
        var title: String?,
        var cause: String?
    ):Parcelable{
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(cause)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Used by the outer constructor to rebuild each Cause in causeList.
         */
        companion object CREATOR : Parcelable.Creator<Cause> {
            override fun createFromParcel(parcel: Parcel): Cause {
                return Cause(parcel)
            }

            override fun newArray(size: Int): Array<Cause?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ApplySaleServTypeBean> {
        override fun createFromParcel(parcel: Parcel): ApplySaleServTypeBean {
            return ApplySaleServTypeBean(parcel)
        }

        override fun newArray(size: Int): Array<ApplySaleServTypeBean?> {
            return arrayOfNulls(size)
        }
    }

}
