/*
 * Maps a UserInfo to a UserProfileInfo made of a name string resource, an avatar chosen by gender,
 * and the mobile phone passed through unchanged.
 */
package app.payment3

import spay.sdk.R
import spay.sdk.domain.model.response.UserInfo

internal class UserProfileMapper {
    fun map(userInfo: UserInfo) =
        UserProfileInfo(
            StringResource(
                R.string.spay_user_name_pattern,
                arrayOf<Any?>(userInfo.firstName, userInfo.lastName).toList(),
            ),
            when (userInfo.gender) {
                // Gender 1 gives the male avatar and 2 the female one; any other value, such as 0,
                // falls to neutral.
                1 -> R.drawable.spay_img_ava_male_4x

                2 -> R.drawable.spay_img_ava_female_4x

                else -> R.drawable.spay_img_ava_neutral_4x
            },
            userInfo.mobilePhone,
        )
}
