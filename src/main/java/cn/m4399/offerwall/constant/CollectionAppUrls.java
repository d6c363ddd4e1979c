package cn.m4399.offerwall.constant;

public class CollectionAppUrls {

    public static String collectionAppUrl = "http://m.offerwall.example/jifenqiang/collectionApp-collectionApp.html";

}
