// Stand-in for Create's ContraptionVisual: embeds the rendered contraption at its entity's position.
package com.simibubi.create.content.contraptions.render;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;

import org.joml.Matrix4f;

public class ContraptionVisual<E extends AbstractContraptionEntity> {
    protected final E entity;
    public final Matrix4f embedding = new Matrix4f();

    public ContraptionVisual(E entity) { this.entity = entity; }

    public void setEmbeddingMatrices(float partialTick) {
        double x = entity.xo + (entity.getX() - entity.xo) * partialTick;
        double y = entity.yo + (entity.getY() - entity.yo) * partialTick;
        double z = entity.zo + (entity.getZ() - entity.zo) * partialTick;
        // Translation only; Create's embedding also applies the contraption's rotation.
        embedding.translation((float) x, (float) y, (float) z);
    }
}
