// Stand-in for Minecraft's ClientboundSetEntityMotionPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record ClientboundSetEntityMotionPacket(Vec3 movement) {
    /**
     * Only the motion is kept; Minecraft's packet also carries the entity id.
     */
    public ClientboundSetEntityMotionPacket(Entity entity) {
        this(entity.getDeltaMovement());
    }
}
