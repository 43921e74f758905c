package app.profile.adapter

/** View types of the profile data list; the ordinal is the view type the adapter hands its holder factory. */
enum class ProfileItemType { NAME_SURNAME, BIRTH_DATE, GENDER, ADULT, EMAIL, PHONE_NUMBER, REMOVE_USER }
