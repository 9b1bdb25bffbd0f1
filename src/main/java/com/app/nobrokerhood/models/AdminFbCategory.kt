/*
 * Pairs a category title with its list of sub-category strings.
 */
package com.app.nobrokerhood.models

class AdminFbCategory(var title: String, var sub_category: List<String>)
