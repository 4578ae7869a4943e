/*
 * Catalogue of purchasable products, kept as constant strings grouped per product. Each group
 * supplies a confirmation text, a short label, a product id, a price string and a payment code,
 * and the items table turns the groups into Item objects. The table ends with a null entry that
 * getItemIndex uses to stop its search. Callers look up a product's position in items by its id.
 */
package com.jalnomex.grannysmith;

public class Item {
    public String name;//显示的文字
    public String price;//价格
    public String pid;//唯一码
    /**
     * Long confirmation text for the purchase.
     */
    public String msg;
    /**
     * Payment code; unlockAll, unlockGame and unlockAllDie share one, and the goShop and gift
     * entries pass an empty string.
     */
    public String mmid;

    /**
     * Sixteen names; the first fifteen line up by position with the fifteen non-null entries of
     * items (unlock with unlockAll, unlockDie with unlockAllDie), and the last, test, has no
     * matching item.
     */
    static final public String[] engName={
    	"unlock",
    	"skip",
    	"scruffy",
    	"stanley",
    	"ouie",
    	"Coins2000",
    	"Coins5000",
    	"Coins8000",
    	"Coins15000",
    	"Coins30000",
    	"Coins50000",
    	"removeAds",
    	"unlockDie",
    	"goshop",
    	"gift",
    	"test"
    };

    //公司名称
    public static final String COP_NAME = "示例开发商";
	//游戏名称
	public static final String APP_NAME = "跑酷老奶奶";
	
    //解锁全部
    public static final String unlockAll_price = "12";
    /**
     * getItemIndex matches product ids like this one by exact string equality.
     */
    public static final String unlockAll_id = "com.jalnomex.grannysmith.unlockall3";
    public static final String unlockAll_str = "解锁全部关卡，送安全帽*5，香蕉皮*5，棒球棒*5，仅需信息费6元（不含通信费），通过短信代收，是否确认开启？";
    public static final String unlockAll_str_cn = "开启后续关卡";
    public static final String unlockAll_mmid = "MM_PAYCODE_28";

    //开启后续关卡
    public static final String unlockGame_price = "12";
    /**
     * The unlockGame constants are not placed in items, so getItemIndex returns -1 for this id.
     */
    public static final String unlockGame_id = "com.jalnomex.grannysmith.unlockgame";
    public static final String unlockGame_str = "开启后续关卡，送安全帽*5，香蕉皮*5，棒球棒*5，仅需信息费12元（不含通信费），通过短信代收，是否确认开启？";
    public static final String unlockGame_str_cn = "开启后续关卡";
    public static final String unlockGame_mmid = "MM_PAYCODE_28";

    //解锁下一关
    public static final String unlockNext_price = "2";
    public static final String unlockNext_id = "com.jalnomex.grannysmith.skip";
    /**
     * Built from unlockNext_price, so changing the price changes this text; the coin texts below
     * write their amounts literally.
     */
    public static final String unlockNext_str = "购买跳过本关，仅需信息费" + unlockNext_price + "元（不含通信费），通过短信代收，是否确认购买？";
    public static final String unlockNext_str_cn = "跳过本关";
    public static final String unlockNext_mmid = "MM_PAYCODE_17";
    
    //解锁笨笨狗
    public static final String unlockScruffy_price = "2";
    public static final String unlockScruffy_id = "com.jalnomex.grannysmith.scruffy";
    public static final String unlockScruffy_str = "购买笨笨狗，仅需信息费" + unlockScruffy_price + "元（不含通信费），通过短信代收，是否确认购买？";
    public static final String unlockScruffy_str_cn = "解锁笨笨狗";
    public static final String unlockScruffy_mmid = "MM_PAYCODE_25";

    //解锁史爷爷
    public static final String unlockStanley_price = "4";
    public static final String unlockStanley_id = "com.jalnomex.grannysmith.stanley";
    public static final String unlockStanley_str = "购买史爷爷，仅需信息费" + unlockStanley_price + "元（不含通信费），通过短信代收，是否确认购买？";
    public static final String unlockStanley_str_cn = "解锁史爷爷";
    public static final String unlockStanley_mmid = "MM_PAYCODE_26";

    //解锁欧易
    public static final String unlockOuie_price = "6";
    public static final String unlockOuie_id = "com.jalnomex.grannysmith.ouie";
    public static final String unlockOuie_str = "购买救火员欧易，仅需信息费" + unlockOuie_price + "元（不含通信费），通过短信代收，是否确认购买？";
    public static final String unlockOuie_str_cn = "解锁救火员欧易";
    public static final String unlockOuie_mmid = "MM_PAYCODE_27";    
    
    //金币接口
    public static final String coin2000_price = "2";
    public static final String coin2000_id = "com.jalnomex.grannysmith.buycoin2000";
    /**
     * Price and coin amount are written into the text by hand, so they must be edited together
     * with coin2000_price.
     */
    public static final String coin2000_str = "2元获得2000金币";
    public static final String coin2000_str_cn = "购买2000金币";
    public static final String coin2000_mmid = "MM_PAYCODE_19";
    
    public static final String coin5000_price = "4";
    public static final String coin5000_id = "com.jalnomex.grannysmith.buycoin5000";
    public static final String coin5000_str = "4元获得5000金币";
    public static final String coin5000_str_cn = "购买5000金币";
    public static final String coin5000_mmid = "MM_PAYCODE_20";
    
    public static final String coin8000_price = "6";
    public static final String coin8000_id = "com.jalnomex.grannysmith.buycoin8000";
    public static final String coin8000_str = "6元获得8000金币";
    public static final String coin8000_str_cn = "购买8000金币";
    public static final String coin8000_mmid = "MM_PAYCODE_21";
    
    public static final String coin15000_price = "10";
    public static final String coin15000_id = "com.jalnomex.grannysmith.buycoin15000";
    public static final String coin15000_str = "10元获得15000金币";
    public static final String coin15000_str_cn = "购买15000金币";
    public static final String coin15000_mmid = "MM_PAYCODE_22";
    
    public static final String coin30000_price = "15";
    public static final String coin30000_id = "com.jalnomex.grannysmith.buycoin30000";
    public static final String coin30000_str = "15元获得30000金币";
    public static final String coin30000_str_cn = "购买30000金币";
    public static final String coin30000_mmid = "MM_PAYCODE_23";
    
    public static final String coin50000_price = "20";
    public static final String coin50000_id = "com.jalnomex.grannysmith.buycoin50000";
    public static final String coin50000_str = "20元获得50000金币";
    public static final String coin50000_str_cn = "购买50000金币";
    public static final String coin50000_mmid = "MM_PAYCODE_24";
    
    //去除广告
    public static final String removeAds_price = "2";
    public static final String removeAds_id = "com.jalnomex.grannysmith.remove";
    public static final String removeAds_str = "2元去除广告";
    public static final String removeAds_str_cn = "去除广告";
    public static final String removeAds_mmid = "MM_PAYCODE_00";
    
    //解锁全部关卡
    public static final String unlockAllDie_price = "12";
    public static final String unlockAllDie_id = "com.jalnomex.grannysmith.die";
    public static final String unlockAllDie_str = "解锁全部关卡，送安全帽*5，香蕉皮*5，棒球棒*5，仅需信息费6元（不含通信费），通过短信代收，是否确认开启？";
    public static final String unlockAllDie_str_cn = "开启后续关卡";
    public static final String unlockAllDie_mmid = "MM_PAYCODE_28";    
  
    /**
     * The gift entry carries only this id; its texts, price and payment code are empty strings.
     */
    public static final String gift_id = "com.jalnomex.grannysmith.gift";

    //商店
    public static final String goShop_price = "0";
    /**
     * goShop has no payment code constant, and its entry in items passes an empty string.
     */
    public static final String goShop_id = "com.jalnomex.grannysmith.shop";
    public static final String goShop_str = "去商店";
    public static final String goShop_str_cn = "去商店";
    
    //item列表，末尾的null作为结束标记
    static public final Item[] items={
        new Item(unlockAll_str,unlockAll_str_cn,unlockAll_id,unlockAll_price, unlockAll_mmid),
        new Item(unlockNext_str,unlockNext_str_cn,unlockNext_id,unlockNext_price, unlockNext_mmid),
        new Item(unlockScruffy_str,unlockScruffy_str_cn,unlockScruffy_id,unlockScruffy_price, unlockScruffy_mmid),
        new Item(unlockStanley_str,unlockStanley_str_cn,unlockStanley_id,unlockStanley_price, unlockStanley_mmid),
        new Item(unlockOuie_str,unlockOuie_str_cn,unlockOuie_id,unlockOuie_price, unlockOuie_mmid),
        new Item(coin2000_str,coin2000_str_cn,coin2000_id,coin2000_price,coin2000_mmid),
        new Item(coin5000_str,coin5000_str_cn,coin5000_id,coin5000_price,coin5000_mmid),
        new Item(coin8000_str,coin8000_str_cn,coin8000_id,coin8000_price,coin8000_mmid),
        new Item(coin15000_str,coin15000_str_cn,coin15000_id,coin15000_price,coin15000_mmid),
        new Item(coin30000_str,coin30000_str_cn,coin30000_id,coin30000_price,coin30000_mmid),
        new Item(coin50000_str,coin50000_str_cn,coin50000_id,coin50000_price,coin50000_mmid),
        
        new Item(removeAds_str,removeAds_str_cn,removeAds_id,removeAds_price,removeAds_mmid),
        
        new Item(unlockAllDie_str,unlockAllDie_str_cn,unlockAllDie_id,unlockAllDie_price, unlockAllDie_mmid),
        new Item(goShop_str,goShop_str_cn,goShop_id,goShop_price, ""),
        new Item("","",gift_id,"", ""),
        null,
    };

    //构造函数
    public Item(String msg, String name, String pid, String price, String mmid){
        // The argument order differs from the field order: the first argument becomes msg and the
        // second name, so the table passes each _str as msg and each _str_cn as name.
        this.name=name;
        this.price=price;
        this.pid=pid;
        this.msg = msg;
        this.mmid = mmid;
    }

    /**
     *根据产品的pid得到此产品在数组中的index
     *@param pid;
     *@return 产品index
     */
    public static int getItemIndex(String pid){
        // The loop stops only at the null sentinel, so items must end with null or a search for a
        // missing pid would run past the end. Example: com.jalnomex.grannysmith.skip matches at i
        // = 1.
        for(int i=0; items[i]!=null; i++){
            // compareTo returns 0 only for equal strings; a null pid throws NullPointerException
            // here.
            if(pid.compareTo(items[i].pid)==0){
                System.out.println("pid:"+pid+" index:"+i);
                return i;
            }
        }
        // Returned when no entry before the sentinel has this pid, as for the unlockGame id.
        return -1;
    }
}
