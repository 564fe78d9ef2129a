package com.velrotra.android.db

/*
 * The type converter classes AppDb's @TypeConverters names. Every column of UserEntity,
 * SportProfileEntity and BasicSportProfileEntity is a plain SQLite type, and the DAO
 * implementations convert nothing, so none of these classes declares a conversion.
 */

class Converters

class Converters1

class Converters2

class Converters3

class Converters4

class Converters5

class Converters6

class Converters7

class Converters8

class Converters9

class Converters10

class ConvertersNoScore
