package com.ralveza.jalbevo.util;

import com.welsalia.comm.net.ResultBase;

//公用的数据类

public class PublicData extends ResultBase<Object> {

}
