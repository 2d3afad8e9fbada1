/*
 * Drives the feeder's menu, inventory and capability as a player and automation would. One case
 * places a feeder with its item, sets speed, status and cycle progress, and right-clicks it. It
 * then checks the strings and fills the screen draws. Another inserts through the item capability,
 * watching comparator output and the drops after a break. slotRules writes which of the six slots
 * accept an item as a 0/1 string. shiftClickBranches follows quick-moves between feeder and player
 * slots through move, which returns where the item ended up.
 */
package com.braberex.cbccannonfeeder.content;

import static org.junit.jupiter.api.Assertions.*;
import static rbasamoyai.createbigcannons.index.CBCBlocks.*;

import com.braberex.cbccannonfeeder.Game;
import com.braberex.cbccannonfeeder.client.FeederScreen;
import com.braberex.cbccannonfeeder.registry.FeederRegistry;
import com.simibubi.create.AllItems;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import org.junit.jupiter.api.Test;
import rbasamoyai.createbigcannons.munitions.big_cannon.propellant.BigCartridgeBlockItem;

class FeederMenuTest {
    static final BlockPos POS = new BlockPos(0, 1, 0);

    @Test
    void rightClickOpensMenuAndScreenDrawsState() {
        ServerLevel level = Game.world();
        Player p = Game.player(level, new ItemStack(FeederRegistry.FEEDER.get()));
        // Using the feeder item on the top face of the block below places the feeder at POS.
        Game.use(p, POS.below());
        CannonFeederEntity be = (CannonFeederEntity) level.getBlockEntity(POS);
        // A negative speed still shows as 48 RPM on the screen.
        be.setSpeed(-48);
        be.setStatus(CannonFeederEntity.Status.READY);
        for (int i = 0; i < 30; i++) be.advanceCycle();
        // The menu opens on the server side. The screen holds its own menu instance, which is why
        // assertNotSame holds.
        level.getBlockState(POS).useWithoutItem(level, p, new BlockHitResult(Vec3.atCenterOf(POS), Direction.UP, POS, false));
        FeederScreen s = (FeederScreen) Minecraft.getInstance().screen;
        assertInstanceOf(FeederMenu.class, p.containerMenu);
        assertNotSame(p.containerMenu, s.getMenu());
        assertTrue(p.containerMenu.stillValid(p));
        // Moving the player to (9, 1, 0), nine blocks from POS, makes the menu invalid.
        p.setPos(9, 1, 0);
        assertFalse(p.containerMenu.stillValid(p));
        GuiGraphics g = new GuiGraphics();
        s.render(g, 0, 0, 0);
        // Drawn in this order: title, inventory label, the two section labels, status, then speed.
        assertEquals(List.of("Cannon Feeder", "container.inventory", "Shells", "Propellant", "Ready", "48 RPM"),
            g.strings.stream().map(GuiGraphics.Text::text).toList());
        assertEquals(new GuiGraphics.Text("48 RPM", 257, 127, 0xFF404040), g.strings.getLast());
        assertEquals(new GuiGraphics.Fill(133, 118, 173, 122, 0xFFBE853E), g.fills.getLast());
    }

    @Test
    void capabilityInsertsByRulesComparatorFollowsAndBreakingDrops() {
        ServerLevel level = Game.world();
        Game.place(level, POS, Game.feeder(Direction.NORTH), CannonFeederEntity.class);
        // The DOWN and EAST faces give the same handler, so sides are not told apart.
        IItemHandler h = level.getCapability(Capabilities.ItemHandler.BLOCK, POS, Direction.DOWN);
        assertSame(h, level.getCapability(Capabilities.ItemHandler.BLOCK, POS, Direction.EAST));
        ItemStack shot = new ItemStack(SOLID_SHOT.get(), 64), powder = new ItemStack(POWDER_CHARGE.get(), 64);
        // A stack going to a slot that rejects it comes back as the same instance with nothing
        // inserted; here shot goes to slot 3 and powder to slot 0.
        assertSame(shot, h.insertItem(3, shot, false));
        assertSame(powder, h.insertItem(0, powder, false));
        // No comparator update has happened yet because nothing went in.
        assertNull(level.comparatorSignals.get(POS));
        assertTrue(h.insertItem(0, shot, false).isEmpty());
        assertEquals(3, level.comparatorSignals.get(POS));
        assertTrue(h.insertItem(3, powder, false).isEmpty());
        assertEquals(5, level.comparatorSignals.get(POS));
        // playerWillDestroy followed by air, as in a real break. onRemove drops the stacks in slot
        // order, shot before powder.
        level.getBlockState(POS).getBlock().playerWillDestroy(level, POS, level.getBlockState(POS), Game.player(level, ItemStack.EMPTY));
        level.setBlock(POS, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        assertEquals(List.of(shot, powder), level.getEntities().stream().map(e -> ((ItemEntity) e).getItem()).toList());
    }

    @Test
    void slotRules() {
        FeederInventory f = new FeederInventory();
        // Slots 0 to 2 take shells and 3 to 5 take propellant. A cartridge with power 0, the
        // feeder item, a wrench and an empty stack fit nowhere.
        assertEquals("111000", fit(f, new ItemStack(HE_SHELL.get())));
        assertEquals("111000", fit(f, new ItemStack(SOLID_SHOT.get())));
        assertEquals("000111", fit(f, new ItemStack(POWDER_CHARGE.get())));
        assertEquals("000111", fit(f, BigCartridgeBlockItem.getWithPower(2)));
        assertEquals("000000", fit(f, BigCartridgeBlockItem.getWithPower(0)));
        assertEquals("000000", fit(f, new ItemStack(FeederRegistry.FEEDER.get())));
        assertEquals("000000", fit(f, AllItems.WRENCH.asStack()));
        assertEquals("000000", fit(f, ItemStack.EMPTY));
    }

    @Test
    void shiftClickBranches() {
        ServerLevel level = Game.world();
        CannonFeederEntity be = Game.place(level, POS, Game.feeder(Direction.NORTH), CannonFeederEntity.class);
        Player p = Game.player(level, ItemStack.EMPTY);
        // Menu slots 0 to 5 are the feeder's. Slots 6 to 32 show player inventory 9 to 35, and
        // slots 33 to 41 show the hotbar, 42 in all.
        FeederMenu m = new FeederMenu(1, p.getInventory(), be);
        be.inventory().setStackInSlot(4, new ItemStack(POWDER_CHARGE.get(), 5));
        // Powder in feeder slot 4 goes to menu slot 41, and moving it back puts it in slot 3, the
        // first propellant slot.
        assertEquals(41, move(m, p, 4));
        assertEquals(3, move(m, p, 41));
        p.getInventory().setItem(9, new ItemStack(HE_SHELL.get(), 3));
        // Player inventory slot 9 is menu slot 6, and its shells go to feeder slot 0.
        assertEquals(0, move(m, p, 6));
        p.getInventory().setItem(10, AllItems.WRENCH.asStack());
        // A wrench fits no feeder slot, so quick-move swaps it between main inventory and hotbar.
        assertEquals(33, move(m, p, 7));
        assertEquals(6, move(m, p, 33));
        for (int i = 0; i < 3; i++) be.inventory().setStackInSlot(i, new ItemStack(SOLID_SHOT.get(), 64));
        p.getInventory().setItem(0, new ItemStack(HE_SHELL.get(), 64));
        // With all three shell slots full, quick-moving a shell moves nothing, and hotbar slot 0
        // keeps all 64.
        assertTrue(m.quickMoveStack(p, 33).isEmpty());
        assertEquals(64, p.getInventory().getItem(0).getCount());
    }

    /**
     * One digit per slot from 0 to 5, 1 where isItemValid accepts the stack.
     */
    private static String fit(FeederInventory f, ItemStack s) {
        String r = "";
        for (int i = 0; i < 6; i++) r += f.isItemValid(i, s) ? 1 : 0;
        return r;
    }

    /**
     * Records the item, asserts quickMoveStack moved something, and returns the first of the 42
     * slots holding that item, or -1 if none does. Any earlier slot with the same item would be
     * found first.
     */
    private static int move(FeederMenu m, Player p, int from) {
        var it = m.slots.get(from).getItem().getItem();
        assertFalse(m.quickMoveStack(p, from).isEmpty());
        for (int i = 0; i < 42; i++) if (m.slots.get(i).getItem().is(it)) return i;
        return -1;
    }
}
