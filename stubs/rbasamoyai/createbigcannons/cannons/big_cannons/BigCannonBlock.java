// Stand-in for CBC's BigCannonBlock: a block that is part of a big cannon, made of a material.
package rbasamoyai.createbigcannons.cannons.big_cannons;

import rbasamoyai.createbigcannons.cannons.big_cannons.material.BigCannonMaterial;

public interface BigCannonBlock {
    BigCannonMaterial getCannonMaterial();
}
