/*
 * Holds an ordered list of strings used as a composite key. Equality and hash code follow the
 * list's contents and order.
 */
package com.ibm.pmp.tools.fsmextr.objects;

import java.util.ArrayList;

public class EPPElementKey {
    private static final String copyright = 
        "Licensed materials - Property of Acme Widgets Ltd.  " +
        "5655-FIN " +
        "5724-D96  " +
        "(C) Copyright Acme Widgets Ltd. 2005,2011  " +
        "All Rights Reserved. " +
        "US Government Users Restricted Rights - " +
        "Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule " +
        "Contract with Acme Widgets Ltd.";
        
    private ArrayList<String> keyList;
    
    /**
     * Keeps the caller's list reference, so later changes to that list also change the key and its
     * hash code.
     */
    public EPPElementKey(ArrayList<String> inKeyList){
        this.keyList = inKeyList;
    }
    
    public ArrayList<String> getKeyList() {
        return keyList;
    }
    
    public void setKeyList(ArrayList<String> keyList) {
        this.keyList = keyList;
    }
    
    /**
     * Creates the list on first use when the key was built with null.
     */
    public void addKeyListEntry(String keyListEntry){
        if (this.keyList == null){
            this.keyList = new ArrayList<String>();
        }
        this.keyList.add(keyListEntry);
    }
    
    @Override
    public String toString(){
        StringBuffer keyListComposite = new StringBuffer();
        // Entries are joined with no separator, so ["A","BC"] and ["AB","C"] both print ABC,
        // though equals tells them apart.
        for (String keyListEntry: keyList){
            keyListComposite.append(keyListEntry);
        }
        return keyListComposite.toString();
    }
    
    @Override
    public boolean equals(Object o){
        EPPElementKey oThat = null;
        
        //check for reference equality
        if (this == o) return true;
        
        //check for type compatibility
        if (o instanceof EPPElementKey) {
            oThat = (EPPElementKey)o;
            // A key whose list is null equals only itself, even against another null-list key,
            // although both hash to 0.
            if ((this.keyList != null) && (oThat.keyList != null)){
                return this.keyList.equals(oThat.keyList);
            }
        }
        return false;
    }
    
    @Override
    public int hashCode(){
        return (keyList == null) ? 0 : keyList.hashCode();
    }
}
