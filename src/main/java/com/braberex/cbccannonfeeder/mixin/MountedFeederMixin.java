/*
 * Hooks the mod's mounted loading into Create Big Cannons. After each tick of a mounted big cannon
 * contraption, MountedLoading.tick receives the level, the pitch-oriented entity carrying the
 * contraption, and the contraption itself.
 */
package com.braberex.cbccannonfeeder.mixin;

import com.braberex.cbccannonfeeder.logic.MountedLoading;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import rbasamoyai.createbigcannons.cannon_control.contraption.MountedBigCannonContraption;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;

/**
 * Runs {@link MountedLoading} at the end of each mounted cannon contraption tick.
 */
@Mixin(MountedBigCannonContraption.class)
public abstract class MountedFeederMixin {

    /**
     * TAIL injects before the method's final return, so CBC's own tick work has already run, while
     * an early return from tick skips this call.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void feeder$tick(Level level, PitchOrientedContraptionEntity entity, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not declared as a
        // MountedBigCannonContraption at compile time.
        MountedLoading.tick(level, entity, (MountedBigCannonContraption) (Object) this);
    }

}
