/*
 * Declares an empty class with no fields, so instances carry no data.
 */
package com.app.nobrokerhood.models

class MyCommentReaction
