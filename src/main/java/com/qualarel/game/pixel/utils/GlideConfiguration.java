package com.qualarel.game.pixel.utils;

import o2.a_2;

public class GlideConfiguration extends a_2 {
}
