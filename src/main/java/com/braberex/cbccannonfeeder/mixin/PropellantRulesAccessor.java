/*
 * Lets mod code call CBC's static safeLoad check on the mounted propellant context, passing a list
 * of propellant block infos and a direction and getting back its boolean result.
 */
package com.braberex.cbccannonfeeder.mixin;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes CBC's mounted propellant context {@code safeLoad} check.
 */
@Mixin(targets = "rbasamoyai.createbigcannons.cannon_control.contraption.MountedBigCannonContraption$PropellantContext")
public interface PropellantRulesAccessor {

    /**
     * When Mixin applies the invoker, it replaces this body with a call to safeLoad, so the
     * AssertionError is only thrown if the invoker was not applied.
     */
    @Invoker("safeLoad")
    static boolean feeder$validate(List<StructureTemplate.StructureBlockInfo> propellant,
            Direction direction) {
        throw new AssertionError("CBC propellant invoker was not applied");
    }
}
