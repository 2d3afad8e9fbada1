/*
 * Scripts the single Ponder scene for automatic loading. It reveals a cannon on a 5x5 plate, adds
 * the feeder above the breech, and shows the two wrench clicks. It then stages the linked result
 * by setting block states and block entity links directly, and finally powers and stocks the
 * feeder. The idle calls add up to 460 ticks.
 */
package com.braberex.cbccannonfeeder.client.ponder;

import com.braberex.cbccannonfeeder.content.CannonFeederBlock;
import com.braberex.cbccannonfeeder.content.CannonFeederEntity;
import com.braberex.cbccannonfeeder.content.FeederBreechBlock;
import com.braberex.cbccannonfeeder.content.FeederBreechEntity;
import com.simibubi.create.AllItems;
import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import java.util.UUID;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

import rbasamoyai.createbigcannons.index.CBCBlocks;

final class FeederPonderScenes {
  private FeederPonderScenes() {}

  static void automaticLoading(SceneBuilder builder, SceneBuildingUtil util) {
    CreateSceneBuilder scene = new CreateSceneBuilder(builder);
    // With the breech at y 3 and the feeder at y 5, y 4 stays clear and the two sit 2 levels apart
    // with no horizontal offset, which fits the placement rule the scene text gives.
    BlockPos breech = new BlockPos(4, 3, 2);
    BlockPos feeder = new BlockPos(4, 5, 2);
    scene.title("automatic_loading", "Automatically load a cannon");
    scene.configureBasePlate(0, 0, 5);
    scene.scaleSceneView(.6f);
    scene.setSceneOffsetY(-.5f);
    scene.showBasePlate();
    scene.world().showSection(util.select().layer(0), Direction.UP);
    // This shows layers 1 to 3 across the plate, which includes the breech but not the feeder at y
    // 5, so the feeder can appear on its own later.
    scene.world().showSection(util.select().fromTo(0,1,0,4,3,4), Direction.DOWN);
    scene.idle(15);
    scene.overlay().showText(85).text("The Cannon Feeder and Feeder Breech allow for automatic loading of cannons.").pointAt(util.vector().centerOf(breech)).placeNearTarget();
    scene.idle(95);
    scene.world().showSection(util.select().position(feeder), Direction.DOWN);
    scene.overlay().showText(85).text("Leave one clear block between the breech and feeder. Place it 2\u20134 levels above, within 4 blocks horizontally.").pointAt(util.vector().centerOf(feeder)).placeNearTarget();
    scene.idle(95);
    scene.overlay().showControls(util.vector().centerOf(feeder), Pointing.DOWN, 35).withItem(AllItems.WRENCH.asStack()).rightClick();
    scene.idle(45);
    scene.overlay().showControls(util.vector().centerOf(breech), Pointing.DOWN, 35).withItem(AllItems.WRENCH.asStack()).rightClick();
    scene.overlay().showText(75).text("Wrench both endpoints to connect them.").pointAt(util.vector().topOf(breech)).placeNearTarget();
    // Linking is staged rather than simulated: both LINKED states are set, each block entity
    // points at the other under the same fixed UUID, and the breech anchors at its own position,
    // as if both wrench clicks had succeeded.
    scene.world().modifyBlock(feeder, s -> s.setValue(CannonFeederBlock.LINKED, true), false);
    scene.world().modifyBlock(breech, s -> s.setValue(FeederBreechBlock.LINKED, true), false);
    scene.world().modifyBlockEntity(feeder, CannonFeederEntity.class, be -> be.setLink(breech, new UUID(0,1)));
    scene.world().modifyBlockEntity(breech, FeederBreechEntity.class, be -> { be.setAnchor(breech); be.setLink(feeder, new UUID(0,1)); });
    scene.idle(85);
    // The drive blocks sit behind the feeder at z 3 to 4 and y 5 to 6. After the whole selection
    // is set to 32, the block at (4, 6, 3) is set to the opposite direction.
    Selection drive = util.select().fromTo(4, 5, 3, 4, 6, 4);
    scene.world().showSection(drive, Direction.NORTH);
    scene.world().setKineticSpeed(drive, 32);
    scene.world().setKineticSpeed(util.select().position(4,6,3), -32);
    // 32 RPM equals the default minimum_rpm in FeederConfig.
    scene.world().setKineticSpeed(util.select().position(feeder), 32);
    // This puts one HE shell in slot 2 and one powder charge in slot 5, so the feeder holds both
    // inputs the next text mentions.
    scene.world().modifyBlockEntity(feeder, CannonFeederEntity.class, be -> { be.inventory().setStackInSlot(2, new ItemStack(CBCBlocks.HE_SHELL.get())); be.inventory().setStackInSlot(5, new ItemStack(CBCBlocks.POWDER_CHARGE.get())); });
    scene.overlay().showText(115).text("With shells, propellant and rotational power supplied, the feeder automatically loads an assembled cannon with a safe propellant load and a shell.").pointAt(util.vector().centerOf(feeder)).placeNearTarget();
    scene.idle(125);
    scene.markAsFinished();
  }
}
