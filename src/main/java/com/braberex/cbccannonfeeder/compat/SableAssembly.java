/*
 * Repairs a feeder–breech link after one endpoint's block entity is moved, possibly into another
 * level. It first looks for the partner at its stored position and then for a partner that moved
 * along. On a match, both ends are rewritten with the new positions under the same link id.
 */
package com.braberex.cbccannonfeeder.compat;

import com.braberex.cbccannonfeeder.content.CannonFeederEntity;
import com.braberex.cbccannonfeeder.content.FeederBreechEntity;
import com.braberex.cbccannonfeeder.content.LinkEndpoint;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class SableAssembly {
  private SableAssembly() {}

  public static void afterMove(ServerLevel oldLevel, ServerLevel newLevel, BlockPos oldPos, BlockPos newPos) {
    if (!(newLevel.getBlockEntity(newPos) instanceof LinkEndpoint moved)) return;
    // The breech anchor is updated even when there is no link to repair.
    if (moved instanceof FeederBreechEntity breech) breech.setAnchor(newPos);
    if (moved.partner() == null || moved.linkId() == null) return;
    BlockEntity partner = find(oldLevel, newLevel, moved.partner(), moved.linkId(), moved);
    // Partner moved along: try the old offset rotated by each quarter turn around the vertical axis.
    if (partner == null) for (int turn = 0; turn < 4; turn++) {
      BlockPos delta = moved.partner().subtract(oldPos);
      // Each pass maps (x, y, z) to (-z, y, x), so an offset of (2, 2, 0) becomes (0, 2, 2), then
      // (-2, 2, 0), then (0, 2, -2).
      for (int i = 0; i < turn; i++) delta = new BlockPos(-delta.getZ(), delta.getY(), delta.getX());
      partner = find(oldLevel, newLevel, newPos.offset(delta), moved.linkId(), moved);
      if (partner != null) break;
    }
    if (!(partner instanceof LinkEndpoint other)) return;
    UUID id = moved.linkId(); moved.setLink(partner.getBlockPos(), id); other.setLink(newPos, id);
  }

  private static BlockEntity find(ServerLevel oldLevel, ServerLevel newLevel, BlockPos pos, UUID id, LinkEndpoint moved) {
    // The new level is searched first, and the old one only when the move crossed levels.
    for (ServerLevel l : oldLevel == newLevel ? new ServerLevel[]{newLevel} : new ServerLevel[]{newLevel, oldLevel}) {
      // Positions in unloaded chunks are skipped instead of being read.
      if (!l.hasChunkAt(pos)) continue;
      BlockEntity be = l.getBlockEntity(pos);
      // Only an endpoint of the opposite kind with the same link id counts, so a feeder never
      // matches another feeder.
      if (be instanceof LinkEndpoint other && id.equals(other.linkId()) && ((moved instanceof CannonFeederEntity && other instanceof FeederBreechEntity) || (moved instanceof FeederBreechEntity && other instanceof CannonFeederEntity))) return be;
    }
    return null;
  }
}
