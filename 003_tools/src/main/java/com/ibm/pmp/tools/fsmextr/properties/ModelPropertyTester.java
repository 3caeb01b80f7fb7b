/*
 * Answers property tests on navigator elements. "isModel" is true when the receiver is a
 * ModelServerElement wrapping a UML Model, and "isEPPModel" also requires
 * CommonModelUtil.isEPPModel on that model.
 */
package com.ibm.pmp.tools.fsmextr.properties;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.xtools.uml.navigator.ModelServerElement;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.uml2.uml.Model;

public class ModelPropertyTester extends PropertyTester {
        
        public boolean test(Object receiver, String property, Object[] args,
                Object expectedValue) 
        {
          boolean result = false;
          // Property names match in any letter case, args and expectedValue are never read, and
          // any other property or receiver yields false.
          if (property.equalsIgnoreCase("isModel"))
          {
            if (receiver instanceof ModelServerElement)
            {
            	ModelServerElement modelServerElement = (ModelServerElement)receiver;
              if (modelServerElement.getElement() instanceof Model)
              {
                result = true;
              }
            }
          } else if (property.equalsIgnoreCase("isEPPModel"))
          {
            if (receiver instanceof ModelServerElement)
            {
            	ModelServerElement modelServerElement = (ModelServerElement)receiver;
              if (modelServerElement.getElement() instanceof Model && CommonModelUtil.isEPPModel((Model)modelServerElement.getElement()))
              {
                result = true;
              }
            }
          }
          return result;
        }

}
