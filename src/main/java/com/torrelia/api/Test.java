/*
 * Runs one record lookup from the command line: the first argument replaces the default base URL,
 * the second the record id, and the result prints as code, data and description joined with no
 * separator.
 */
package com.torrelia.api;

public class Test {
    public static void main(String[] args) {
        BlockGateway gateway = new BlockGateway();
        try {
            Records record = new Records();
            record.setIp(args.length > 0 ? args[0] : "http://gateway.example:4010");
            record.setRecordId(args.length > 1 ? args[1] : "f4b894b8-c549-41dc-b31f-8309a4003fdc");
            ResObject resObject = gateway.queryRecords(record);
            System.out.println(resObject.getCode() + resObject.getData() + resObject.getDesc());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
