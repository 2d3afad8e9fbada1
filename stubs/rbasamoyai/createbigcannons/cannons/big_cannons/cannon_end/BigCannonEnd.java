// Stand-in for CBC's BigCannonEnd: whether a cannon end is open.
package rbasamoyai.createbigcannons.cannons.big_cannons.cannon_end;

public enum BigCannonEnd { OPEN, PARTIAL, CLOSED }
