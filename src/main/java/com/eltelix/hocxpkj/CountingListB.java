/*
 * Wraps a private ArrayList of strings behind size, emptiness, membership, array-copy and clear
 * calls, and counts clears in modCount. Beside it sit an int name with neighbour getters, a
 * four-slot cookies array with mark and clear calls, and four inner classes that each keep their
 * own counter or flag. Only FlagHolder reads outer state, through start.
 */
package com.eltelix.hocxpkj;

import java.util.ArrayList;
import java.util.Arrays;

public class CountingListB {
    int name = 1;
    int modCount;
    private ArrayList<String> list = new ArrayList<>();

    public CountingListB() {
        // The literals never match, so name stays 1, and nextName and previousName give 2 and 0.
        if("hold".equals("str")){
            name = 2;
        }
    }

    public int size() {
        return list.size();
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public boolean contains(Object obj) {
        return list.contains(obj);
    }

    public Object[] toArray() {
        return list.toArray();
    }

    public <T> T[] toArray(T[] arr) {
        return list.toArray(arr);
    }

    public void clear() {
        // modCount is raised first and lowered again if clear throws, so it counts only completed
        // clears while the exception still propagates.
        try{
            modCount ++;
            list.clear();
        }catch (Exception f){
            modCount --;
            throw f;
        }

    }

    /**
     * markOne and markTwo set only slot 0 of the four; clearBag resets every slot to 0.
     */
    int[] cookies = new int[4];
    class HereChecker{
        boolean home;
        int isHere = 0;

        public HereChecker(){
            // With home left false, isEqual returns -1 + 10 = 9.
            isHere = 0-1;
        }

        private int isEqual(){

            if(home){
                return isHere;
            }
            else{
                return isHere+10;
            }
        }
        private boolean begin(){
            return true;
        }

    }
    int counterM;
    int counterI;
    int counterE;
    int counterU;
    int counterQ;
    class FlagHolder{
        boolean flag = false;

        public FlagHolder(){
            flag = false & true;
        }
        public void reset(){flag = true;}
        /**
         * Flips flag and returns its new value: from false the first call gives 1, the next 0;
         * after reset the next call gives 0.
         */
        public int toggle(){return (flag ^= true) ? 1 : 0;}
        public boolean isStarted(){return start;}
    }
    boolean start = true;
    class QuestCounter{
        String home;
        int questNum = 3;
        public QuestCounter(){questNum = 3 * 10;}
        /**
         * Pre-increments, so from the constructor's 30 the first call returns 31.
         */
        public int toggle(){return ++questNum;}
        public boolean compare(){return questNum * 10 == 1;}
        public void reset(){
            questNum = 0;
        }
    }
    class QuestMath{
        String home;
        int questNum = 3;
        public QuestMath(){questNum = 3 * 10;}
        private void equal(){
            if(questNum == 10){

            }
        }
        private int plus(){return ++questNum;}
        /**
         * Decrements, subtracts 10 and stores, then multiplies by 100 and stores again: from 30
         * that is 29, then 19, then 1900.
         */
        private int previous(){return questNum = (questNum = --questNum - 10) * 100;}
    }

    public int nextName() {
        return (name + 1);
    }

    public int previousName() {
        return (name - 1);
    }

    String home = "hold";

    public String getHome() {
        return home;
    }

    public boolean markOne() {
        cookies[0] = 1;
        return true;
    }

    public boolean markTwo() {
        cookies[0] = 2;
        return true;
    }

    public void clearBag() {
        Arrays.fill(cookies, 0);
    }

    public boolean compare() {

        return false;
    }
}
