/*
 * Draws a tile texture into a framebuffer, combined with a copy of that framebuffer's current
 * content. A texture must come from loadBitmap or setTextureId before renderTile draws anything.
 * The shader program is built on the first valid renderTile call and freed by release, which also
 * deletes the held tile texture and resets its id to 0.
 */
package com.huawei.hms.videoeditor.sdk.p;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.nio.Buffer;

public class TileRenderer extends RenderBase {
    private ShaderProgram program;

    private int textureId = 0;

    private float opacity = 1.f;
    private boolean initialized = false;
    private boolean useOes;

    /**
     * Draws the tile texture together with the current content of the given framebuffer.
     *
     * @param srcFboId  target framebuffer
     * @param width     viewport width
     * @param height    viewport height
     * @param transpose whether the framebuffer content is bound to texture unit 0 instead of the tile
     */
    public void renderTile(int srcFboId, int width, int height, boolean transpose) {
        // A textureId of 0 means no tile is held, as after release, so such a call only logs and
        // returns.
        if(srcFboId < 0 || textureId <= 0 || width <= 0 || height <= 0) {
            SmartLog.e("TileRenderer", "Something invalid, fboId: " + srcFboId + " texId: " + textureId + " width: " + width + " height: " + height);
            return;
        }
        if (!initialized) {
            // The program is built here rather than in the constructor, passing useOes through;
            // release clears the flag so the next draw rebuilds it.
            program = new ShaderProgram(useOes);
            initialized = true;
        }

        // With blending off, the draw's output replaces the framebuffer pixels, so the existing
        // content reaches the shader only through the copied texture.
        GLES20.glDisable(GLES20.GL_BLEND);
        // copy of the framebuffer content, deleted after drawing
        int fboBgTextureId = copyFramebufferTexture(srcFboId,width,height);

        program.use();

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Either way, bindTextures runs while unit 0 is active; transpose only swaps which texture
        // sits on unit 0 and which on unit 1.
        if (transpose) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fboBgTextureId);
            program.bindTextures();
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            program.bindTextures();
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fboBgTextureId);
        }

        ((Buffer) vertexBuffer).position(0);
        GLES20.glEnableVertexAttribArray(program.getPositionLocation());
        GlUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(program.getPositionLocation(), coordsPerVertex, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");

        ((Buffer) textureBuffer).position(0);
        GLES20.glEnableVertexAttribArray(program.getTexCoordLocation());
        GlUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(program.getTexCoordLocation(), coordsPerVertex, GLES20.GL_FLOAT, false, textureStride, textureBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");

        // The target is bound only after its content was copied, because sampling and rendering to
        // the same texture in one draw is not defined in OpenGL ES.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, srcFboId);
        GLES20.glViewport(0, 0, width, height);

        program.setUniforms();
        program.setOpacity(opacity);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        GlUtil.checkGlError("glDrawArrays");
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glUseProgram(0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDisableVertexAttribArray(program.getPositionLocation());
        GLES20.glDisableVertexAttribArray(program.getTexCoordLocation());

        // Every draw allocates and frees one copy texture, so nothing from the background outlives
        // the call.
        GlUtil.deleteTexture(fboBgTextureId);
    }

    public TileRenderer(boolean useOes){
        this.useOes = useOes;
    }

    /**
     * Deletes the tile texture even before the first draw; the program exists only after one.
     */
    public void release() {
        if (initialized) {
            program.release();
            initialized = false;
        }
        GlUtil.deleteTexture(textureId);
        textureId = 0;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    /**
     * The previously held id is not deleted here; release later deletes whichever id is held at
     * that time.
     */
    public void setTextureId(int texId) {
        textureId = texId;
    }

    /**
     * A null bitmap leaves the current texture untouched; otherwise the old texture is deleted
     * before the new one is created.
     */
    public void loadBitmap(Bitmap bitmap, int level) {
        if (bitmap != null) {
            GlUtil.deleteTexture(textureId);
            textureId = GlUtil.createTexture(bitmap);
            if (level == 1) {
                FilterParams p = new FilterParams();
                p.setFilterType(1);
                p.setStyle(3);
                p.setMode(6);
                p.setAlpha(100);
                p.setSigmaS(100.0f);
                p.setSigmaR(1000.0f);
                // For level 1 the filter output replaces the freshly created texture, which is
                // deleted next so only the filtered texture is kept.
                int texId = EffectRunner.applyFilter(p, textureId, bitmap.getWidth(), bitmap.getHeight(), bitmap.getWidth(), bitmap.getHeight());
                GlUtil.deleteTexture(textureId);
                textureId = texId;
            }
        }
    }
}
