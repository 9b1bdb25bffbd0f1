/*
 * Wraps one OpenGL ES 2.0 texture object, either adopting a given texture id or generating a new
 * one in init. For a new texture, init binds it through GlObjectHelper.withBinding, allocates
 * level-0 storage when all image fields are set, and sets the filter and wrap parameters. bind
 * makes the texture unit active and then binds the texture, while unbind clears the binding. Every
 * call needs a current GL context on the calling thread.
 */
package app.gl

import android.opengl.GLES20
import glconstants.GlConstants
import glcore.GlBindable
import glcore.GlObjectHelper
import glcore.GlUtils

class GlTexture private constructor(
    private val textureUnit: Int,
    val target: Int,
    textureId: Int?,
    val width: Int?,
    val height: Int?,
    val format: Int?,
    internalFormat: Int?,
    val type: Int?
) : GlBindable {

    @JvmOverloads
    constructor(
        textureUnit: Int = GlConstants.defaultTextureUnit(),
        target: Int = GlConstants.defaultTarget(),
        textureId: Int? = null
    ) : this(textureUnit, target, textureId, null, null, null, null, null)

    val textureId: Int

    init {
        // An adopted id is used as it is: no parameters are set and no storage is allocated.
        if (textureId != null){
            this.textureId = textureId
        } else {
            val genTextures = IntArray(1)
            GLES20.glGenTextures(1, genTextures, 0)
            GlUtils.checkGlError("glGenTextures")
            this.textureId = genTextures[0]
            GlObjectHelper.withBinding(this){
                // Storage is only allocated when every image parameter is known
                if (width != null && height != null && format != null && internalFormat != null && type != null) {
                    GLES20.glTexImage2D(target, 0, internalFormat, width, height, 0, format, type, null)
                }
                GLES20.glTexParameterf(target, GlConstants.minFilterParam(), GlConstants.minFilterValue())
                GLES20.glTexParameterf(target, GlConstants.magFilterParam(), GlConstants.magFilterValue())
                GLES20.glTexParameteri(target, GlConstants.wrapSParam(), GlConstants.wrapValue())
                GLES20.glTexParameteri(target, GlConstants.wrapTParam(), GlConstants.wrapValue())
                GlUtils.checkGlError("glTexParameter")
            }
        }
    }

    override fun unbind() {
        GLES20.glBindTexture(target, 0)
        // Leaves the default texture unit active, not the unit this texture used.
        GLES20.glActiveTexture(GlConstants.defaultTextureUnit())
        GlUtils.checkGlError("unbind")
    }

    override fun bind() {
        GLES20.glActiveTexture(textureUnit)
        GLES20.glBindTexture(target, textureId)
        GlUtils.checkGlError("bind")
    }

    /**
     * Frees the GL texture, but textureId keeps its value, so this object should not be bound
     * afterwards.
     */
    fun delete() {
        val textures = IntArray(1)
        textures[0] = textureId
        GLES20.glDeleteTextures(1, textures, 0)
    }
}
