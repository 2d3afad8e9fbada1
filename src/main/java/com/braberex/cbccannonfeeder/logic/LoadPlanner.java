/*
 * Plans and performs the automatic loading of a mounted big cannon from a six-slot feeder
 * inventory, in which slots 0–2 hold shells and slots 3–5 hold propellant. `plan` picks a shell,
 * then tries no cartridge or each cartridge slot, and `searchPowder` recursively chooses how many
 * powder charges to take from each propellant slot. `evaluate` checks each full arrangement, and
 * the search keeps the lowest-power safe arrangement. `commit` later applies a `Plan` only if the
 * inventory still matches the plan's snapshot and the cannon is still empty. If loading throws, it
 * puts back the earlier blocks and the inventory.
 */
package com.braberex.cbccannonfeeder.logic;

import com.mojang.logging.LogUtils;
import com.braberex.cbccannonfeeder.content.FeederBreechEntity;
import com.braberex.cbccannonfeeder.content.FeederInventory;
import com.braberex.cbccannonfeeder.mixin.PropellantRulesAccessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import rbasamoyai.createbigcannons.cannon_control.contraption.MountedBigCannonContraption;
import rbasamoyai.createbigcannons.cannons.big_cannons.BigCannonBlock;
import rbasamoyai.createbigcannons.cannons.big_cannons.IBigCannonBlockEntity;
import rbasamoyai.createbigcannons.cannons.big_cannons.material.BigCannonMaterialProperties;
import rbasamoyai.createbigcannons.munitions.big_cannon.AbstractBigCannonProjectile;
import rbasamoyai.createbigcannons.munitions.big_cannon.ProjectileBlock;
import rbasamoyai.createbigcannons.munitions.big_cannon.propellant.BigCannonPropellantBlock;
import rbasamoyai.createbigcannons.munitions.big_cannon.propellant.BigCartridgeBlock;
import rbasamoyai.createbigcannons.munitions.big_cannon.propellant.IntegratedPropellantProjectile;
import rbasamoyai.createbigcannons.munitions.big_cannon.propellant.PowderChargeBlock;

public final class LoadPlanner {
    private LoadPlanner() {}

    /**
     * `blocks` lists the propellants in bore order and then the shell. `consumed` holds the item
     * count to take from each of the six slots. `snapshot` holds the inventory copies taken at
     * planning time, which `commit` compares against. `power` is the summed charge power plus the
     * projectile's added charge power.
     */
    public record Plan(List<StructureTemplate.StructureBlockInfo> blocks, int[] consumed,
                       List<ItemStack> snapshot, float power) {}

    @SuppressWarnings("unchecked")
    public static Plan plan(Level level, MountedBigCannonContraption cannon, FeederBreechEntity breech,
                            List<BlockPos> bore, FeederInventory inventory) {
        // Plans only for an empty cannon: any bore block entity already holding a non-air block
        // stops planning. Two positions is the least that can hold a propellant and a shell.
        if (bore.size() < 2 || cannon.presentBlockEntities.values().stream().anyMatch(be -> be instanceof IBigCannonBlockEntity cbe
                && !cbe.cannonBehavior().block().state().isAir())) return null;
        var orientation = cannon.initialOrientation();
        List<ItemStack> snapshot = new ArrayList<>();
        // Planning works on copies, so the recursive search never touches the live inventory, and
        // `commit` can tell whether the inventory changed after planning.
        for (int i = 0; i < 6; i++) snapshot.add(inventory.getStackInSlot(i).copy());

        // Shell slots are tried in order, and the first shell slot that yields any plan returns
        // it, so later shell slots are only used when earlier ones can't be loaded safely.
        for (int shellSlot = 0; shellSlot < 3; shellSlot++) {
            var initialShellStack = snapshot.get(shellSlot);
            if (initialShellStack.isEmpty() || !FeederInventory.shell(initialShellStack)) continue;
            ProjectileBlock<?> shell = (ProjectileBlock<?>) ((BlockItem) initialShellStack.getItem()).getBlock();
            // The shell is built at the origin only to check completeness and to get its
            // projectile; `evaluate` gives it its real bore position.
            var shellInfo = shell.getHandloadingInfo(initialShellStack.copyWithCount(1), BlockPos.ZERO, orientation, level.registryAccess());
            var template = List.of(shellInfo);
            if (!shell.isComplete(template, orientation) || !shell.isValidAddition(template, shellInfo, 0, orientation)) continue;
            var projectile = shell.getProjectile(level, template);
            if (projectile == null) continue;

            // `best` carries over between cartridge choices, so the result is the lowest-power
            // plan across no cartridge and every cartridge slot.
            Plan best = null;
            // Slot -1 means no cartridge; otherwise only cartridges from the propellant slots are tried.
            for (int cartridgeSlot = -1; cartridgeSlot < 6; cartridgeSlot++) {
                if (cartridgeSlot >= 0 && (cartridgeSlot < 3 || snapshot.get(cartridgeSlot).isEmpty()
                        || !(snapshot.get(cartridgeSlot).getItem() instanceof BlockItem item)
                        || !(item.getBlock() instanceof BigCartridgeBlock))) continue;
                List<StructureTemplate.StructureBlockInfo> props = new ArrayList<>();
                int[] used = new int[6];
                used[shellSlot] = 1;
                if (cartridgeSlot >= 0) {
                    ItemStack stack = snapshot.get(cartridgeSlot);
                    var block = (BigCartridgeBlock) ((BlockItem) stack.getItem()).getBlock();
                    // A chosen cartridge takes the first bore position, at the breech end.
                    props.add(block.getHandloadingInfo(stack.copyWithCount(1), bore.get(0), orientation, level.registryAccess()));
                    used[cartridgeSlot] = 1;
                }
                // Counts how many bore positions, starting from the breech, can hold the
                // contraption's block there, stopping at the first that can't. One position is
                // kept for the shell: with 5 positions that all pass, up to 4 propellants fit; if
                // the third fails, only 1 fits.
                int capacity = 0;
                for (BlockPos pos : bore) {
                    IBigCannonBlockEntity be = (IBigCannonBlockEntity) cannon.presentBlockEntities.get(pos);
                    if (!be.blockCanHandle(cannon.getBlocks().get(pos))) break;
                    capacity++;
                }
                capacity = Math.min(capacity - 1, bore.size() - 1);
                // A one-element array lets the recursion replace the best plan found so far.
                Plan[] candidate = new Plan[] { best };
                searchPowder(level, cannon, breech, bore, shell, shellInfo, projectile, props, used, snapshot, 3, capacity, candidate);
                best = candidate[0];
            }
            if (best != null) return best;
        }
        return null;
    }

    /**
     * Depth-first search over propellant slots 3 to 5, trying every count of powder charges from
     * each slot on top of the current `props`. Complete choices go to `evaluate`, and the result
     * is stored in `best[0]`.
     */
    private static void searchPowder(Level level, MountedBigCannonContraption cannon, FeederBreechEntity breech,
                                     List<BlockPos> bore, ProjectileBlock<?> shell,
                                     StructureTemplate.StructureBlockInfo originalShell,
                                     AbstractBigCannonProjectile projectile,
                                     List<StructureTemplate.StructureBlockInfo> props, int[] used,
                                     List<ItemStack> snapshot, int slot, int capacity, Plan[] best) {
        // Stops branches whose propellant count is already over capacity.
        if (props.size() > capacity) return;
        // Negative charge powers count as zero, so power never drops as charges are added. A
        // branch already above the best plan's power therefore can't beat it and is dropped.
        float partialPower = projectile.addedChargePower();
        float partialStress = 0f;
        for (var info : props) {
            var block = (BigCannonPropellantBlock) info.state().getBlock();
            partialPower += Math.max(0f, block.getChargePower(info));
            partialStress += block.getStressOnCannon(info);
        }
        if (partialStress > cannon.getMaxSafeCharges() || (best[0] != null && partialPower > best[0].power())) return;

        // All three propellant slots have been decided, so the chosen set is complete.
        if (slot == 6) {
            if (props.isEmpty()) return;
            List<StructureTemplate.StructureBlockInfo> ordered = new ArrayList<>(props);
            var orientation = cannon.initialOrientation();
            // Without a cartridge at the breech, move an ignitable charge to the front.
            if (!(ordered.getFirst().state().getBlock() instanceof BigCartridgeBlock)) {
                for (int i = 0; i < ordered.size(); i++) {
                    var block = (BigCannonPropellantBlock) ordered.get(i).state().getBlock();
                    if (block.canBeIgnited(ordered.get(i), orientation)) {
                        Collections.swap(ordered, 0, i);
                        break;
                    }
                }
            }
            // After the swap, each block is moved to the bore position matching its index, so the
            // list order and the positions agree.
            for (int i = 0; i < ordered.size(); i++) {
                var info = ordered.get(i);
                ordered.set(i, new StructureTemplate.StructureBlockInfo(bore.get(i), info.state(), info.nbt()));
            }
            Plan candidate = evaluate(level, cannon, breech, bore, shell, originalShell, projectile, ordered, used, snapshot);
            // Lower power wins. At equal power, the plan with fewer blocks wins.
            if (candidate != null && (best[0] == null || candidate.power() < best[0].power()
                    || candidate.power() == best[0].power() && candidate.blocks().size() < best[0].blocks().size())) {
                best[0] = candidate;
            }
            return;
        }

        ItemStack stack = snapshot.get(slot);
        // Only powder charges can be taken in counts. With 2 charges in the slot, capacity 3 and
        // one propellant already chosen, up to min(2, 2) = 2 more are tried.
        int available = stack.getItem() instanceof BlockItem item && item.getBlock() instanceof PowderChargeBlock
                ? Math.min(stack.getCount(), capacity - props.size()) : 0;
        int originalSize = props.size();
        // Each pass first recurses with n charges from this slot and then appends one more charge.
        // With available = 2, the next slot is searched with 0, 1 and then 2 charges added.
        for (int n = 0; n <= available; n++) {
            used[slot] += n;
            searchPowder(level, cannon, breech, bore, shell, originalShell, projectile, props, used, snapshot, slot + 1, capacity, best);
            used[slot] -= n;
            if (n < available) {
                var block = (BigCannonPropellantBlock) ((BlockItem) stack.getItem()).getBlock();
                props.add(block.getHandloadingInfo(stack.copyWithCount(1), bore.get(props.size()),
                        cannon.initialOrientation(), level.registryAccess()));
            }
        }
        // Removes the charges added here, so `props` is back to what the caller passed in.
        props.subList(originalSize, props.size()).clear();
    }

    /**
     * Checks one ordered propellant list plus the shell against ignition, propellant rules,
     * per-position handling, charge safety and loadability. Returns null at the first failed
     * check.
     */
    private static Plan evaluate(Level level, MountedBigCannonContraption cannon, FeederBreechEntity breech,
                                 List<BlockPos> bore, ProjectileBlock<?> shell,
                                 StructureTemplate.StructureBlockInfo originalShell,
                                 AbstractBigCannonProjectile projectile,
                                 List<StructureTemplate.StructureBlockInfo> propellants, int[] used,
                                 List<ItemStack> snapshot) {
        var orientation = cannon.initialOrientation();
        var template = List.copyOf(propellants);
        // The block at the breech end must be ignitable.
        var first = (BigCannonPropellantBlock) template.get(0).state().getBlock();
        if (!first.canBeIgnited(template.get(0), orientation)
                || !PropellantRulesAccessor.feeder$validate(template, orientation)) return null;

        float power = 0f;
        float stress = 0f;
        for (int i = 0; i < template.size(); i++) {
            var info = template.get(i);
            var block = (BigCannonPropellantBlock) info.state().getBlock();
            power += Math.max(0f, block.getChargePower(info));
            stress += block.getStressOnCannon(info);
            // Every propellant's bore position must hold a cannon block entity that can take the
            // contraption block stored there.
            if (!(cannon.presentBlockEntities.get(bore.get(i)) instanceof IBigCannonBlockEntity be)
                    || !be.blockCanHandle(cannon.getBlocks().get(bore.get(i)))) return null;
        }

        // Counts the barrel positions past the shell: a bore of 6 with 2 propellants leaves 6 − 2
        // − 1 = 3.
        int remaining = bore.size() - template.size() - 1;
        BigCannonMaterialProperties material = ((BigCannonBlock) breech.getBlockState().getBlock())
                .getCannonMaterial().properties();
        if (!ChargeMath.safe(power, projectile.addedChargePower(), projectile.minimumChargePower(),
                projectile.canSquib(), material.minimumVelocityPerBarrel(), remaining, stress,
                cannon.getMaxSafeCharges())) return null;

        // The shell sits directly in front of the last propellant. Its NBT is copied so the plan
        // doesn't share the tag with `originalShell`.
        BlockPos shellPos = bore.get(template.size());
        var placedShell = new StructureTemplate.StructureBlockInfo(shellPos, originalShell.state(),
                originalShell.nbt() == null ? null : originalShell.nbt().copy());
        // A projectile with integrated propellant must also pass the propellant rules with the
        // shell in the stack, and its own stress counts toward the cannon's safe limit.
        if (projectile instanceof IntegratedPropellantProjectile integrated) {
            List<StructureTemplate.StructureBlockInfo> withShell = new ArrayList<>(template);
            withShell.add(placedShell);
            if (!PropellantRulesAccessor.feeder$validate(List.copyOf(withShell), orientation)
                    || stress + integrated.getStressOnCannon() > cannon.getMaxSafeCharges()) return null;
        }
        List<StructureTemplate.StructureBlockInfo> blocks = new ArrayList<>(template);
        blocks.add(placedShell);
        for (var info : blocks) {
            if (!(cannon.presentBlockEntities.get(info.pos()) instanceof IBigCannonBlockEntity be) || !be.canLoadBlock(info)) return null;
        }
        // `used` is cloned because the search keeps changing that array after this point.
        return new Plan(List.copyOf(blocks), used.clone(), snapshot, power + projectile.addedChargePower());
    }

    @SuppressWarnings("unchecked")
    public static boolean commit(MountedBigCannonContraption cannon, FeederInventory inv, Plan plan) {
        // The plan is only valid for the exact inventory it was built from.
        for (int i = 0; i < 6; i++)
            if (!ItemStack.matches(inv.getStackInSlot(i), plan.snapshot().get(i))) return false;
        if (cannon.presentBlockEntities.values().stream().anyMatch(be -> be instanceof IBigCannonBlockEntity cbe
                && !cbe.cannonBehavior().block().state().isAir())) return false;
        for (var info : plan.blocks()) {
            if (!(cannon.presentBlockEntities.get(info.pos()) instanceof IBigCannonBlockEntity be) || !be.canLoadBlock(info))
                return false;
        }
        // Saves each position's earlier block so a failure partway through loading can be undone.
        Map<BlockPos, StructureTemplate.StructureBlockInfo> previous = new HashMap<>();
        try {
            for (var info : plan.blocks()) {
                var be = (IBigCannonBlockEntity) cannon.presentBlockEntities.get(info.pos());
                previous.put(info.pos(), be.cannonBehavior().block());
                be.cannonBehavior().loadBlock(info);
            }
            for (int i = 0; i < 6; i++) {
                if (plan.consumed()[i] > 0) {
                    // New stacks come from the snapshot copies: a snapshot of 5 with 2 consumed
                    // sets the slot to 3.
                    ItemStack remaining = plan.snapshot().get(i).copy();
                    remaining.shrink(plan.consumed()[i]);
                    inv.setStackInSlot(i, remaining);
                }
            }
            return true;
        } catch (RuntimeException error) {
            previous.forEach((pos, saved) -> ((IBigCannonBlockEntity) cannon.presentBlockEntities.get(pos))
                    .cannonBehavior().loadBlock(saved));
            for (int i = 0; i < 6; i++) inv.setStackInSlot(i, plan.snapshot().get(i).copy());
            LogUtils.getLogger().error("Cannon Feeder load transaction rolled back", error);
            return false;
        }
    }
}
