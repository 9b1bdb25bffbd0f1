/*
 * Holds one mutable string, supplied at construction and changeable afterwards.
 */
package com.app.nobrokerhood.models

class TagData(var rfidHumanReadbleNumber: String)
