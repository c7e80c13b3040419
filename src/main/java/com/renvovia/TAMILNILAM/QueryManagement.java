/*
 * Holds fixed string labels for the app: transaction kinds such as upload, login, master and
 * barcode, the case names "upper" and "lower", and the four SQL statement kinds. Every field is
 * public static final, so each is a compile-time constant and none holds state.
 */
package com.renvovia.TAMILNILAM;

public class QueryManagement {
/**
 * Holds the text of a JavaScript function as a plain Java string, which Java itself never runs.
 */
public final static String fileutility_file="function gotDir(o){o.root.getDirectory(folder_name,{create:!0},gotDS,fail)}";
public final static String TRANSACTION_TYPE_UPLOAD = "UPLOAD";
public final static String TRANSACTION_TYPE_LOGIN = "LOGIN";
public final static String TRANSACTION_TYPE_APPXML = "APPXML";
public final static String TRANSACTION_TYPE_MASTER = "MASTER";
public final static String TRANSACTION_TYPE_MASTER_ONLINE_OFFLINE = "MASTER_ONLINE_OFFLINE";
public final static String TRANSACTION_TYPE_IMAGE = "IMAGE";
public final static String TRANSACTION_TYPE_SET_GLOBAL_SPINNER = "SETGLOBALSPINNER";
public final static String TRANSACTION_TYPE_LANGUAGE = "LANGUAGE";
public final static String TRANSACTION_TYPE_MASTER_STATUS = "MSTATUS";
public final static String TRANSACTION_TYPE_BARCODE = "BARCODE";
public final static String CASE_TYPE_UPPER = "upper";
public final static String CASE_TYPE_LOWER = "lower";
public final static String QUERY_TYPE_INSERT = "INSERT";
public final static String QUERY_TYPE_UPDATE = "UPDATE";
public final static String QUERY_TYPE_SELECT = "SELECT";
public final static String QUERY_TYPE_DELETE = "DELETE";
}
