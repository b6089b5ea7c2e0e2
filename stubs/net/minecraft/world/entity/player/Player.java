// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.*;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final FoodData foodData = new FoodData();

    protected Player(Level level) {
        super(level);
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public void causeFoodExhaustion(float exhaustion) {
        foodData.addExhaustion(exhaustion);
    }

    /** A bare-handed hit deals 1. */
    public void attack(Entity target) {
        target.hurt(damageSources().playerAttack(this), 1.0f);
    }

    /** What the server does when the client asks to glide. */
    public boolean tryToStartFallFlying() {
        if (isFallFlying() || !canGlide() || isInWater()) return false;
        startFallFlying();
        return true;
    }
}
