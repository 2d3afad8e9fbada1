// Stand-in for Minecraft's Direction and its Axis.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);
    private final BlockPos normal;
    Direction(int x, int y, int z) { normal = new BlockPos(x, y, z); }
    public BlockPos getNormal() { return normal; }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    public Axis getAxis() { return normal.getX() != 0 ? Axis.X : normal.getY() != 0 ? Axis.Y : Axis.Z; }
    /** The horizontal direction an entity with this yaw looks along. */
    public static Direction fromYRot(double yRot) { return new Direction[] {SOUTH, WEST, NORTH, EAST}[(int) Math.floor(yRot / 90.0 + 0.5) & 3]; }
    public enum Axis { X, Y, Z }
}
