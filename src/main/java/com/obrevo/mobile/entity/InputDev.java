package com.obrevo.mobile.entity;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InputDev {
    public static final Descriptors.Descriptor internal_static_CoordinatePos_descriptor;
    public static final GeneratedMessageV3.FieldAccessorTable internal_static_CoordinatePos_fieldAccessorTable;
    public static final Descriptors.Descriptor internal_static_InputOPData_descriptor;
    public static final GeneratedMessageV3.FieldAccessorTable internal_static_InputOPData_fieldAccessorTable;
    public static final Descriptors.Descriptor internal_static_OneInputOPData_descriptor;
    public static final GeneratedMessageV3.FieldAccessorTable internal_static_OneInputOPData_fieldAccessorTable;
    public static Descriptors.FileDescriptor descriptor;

    public static final class CoordinatePos extends GeneratedMessageV3 implements CoordinatePosOrBuilder {
        public static final CoordinatePos DEFAULT_INSTANCE = new CoordinatePos();
        @Deprecated
        public static final Parser<CoordinatePos> PARSER = new AbstractParser<CoordinatePos>() {
            @Override
            public CoordinatePos parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new CoordinatePos(codedInputStream, extensionRegistryLite);
            }
        };
        public static final int X_FIELD_NUMBER = 1;
        public static final int Y_FIELD_NUMBER = 2;
        public static final long serialVersionUID = 0;
        public int bitField0_;
        public byte memoizedIsInitialized;
        public int x_;
        public int y_;

        public CoordinatePos(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        public CoordinatePos() {
            this.memoizedIsInitialized = -1;
            this.x_ = 0;
            this.y_ = 0;
        }

        private CoordinatePos(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistryLite != null) {
                UnknownFieldSet.Builder newBuilder = UnknownFieldSet.newBuilder();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int readTag = codedInputStream.readTag();
                            if (readTag == 0) {
                                done = true;
                            } else if (readTag == 8) {
                                this.bitField0_ |= 1;
                                this.x_ = codedInputStream.readInt32();
                            } else if (readTag == 16) {
                                this.bitField0_ |= 2;
                                this.y_ = codedInputStream.readInt32();
                            } else if (!parseUnknownField(codedInputStream, newBuilder, extensionRegistryLite, readTag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e) {
                            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                        }
                    } catch (Throwable th) {
                        this.unknownFields = newBuilder.build();
                        makeExtensionsImmutable();
                        throw th;
                    }
                }
                this.unknownFields = newBuilder.build();
                makeExtensionsImmutable();
                return;
            }
            throw new NullPointerException();
        }

        public static CoordinatePos getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return InputDev.internal_static_CoordinatePos_descriptor;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(CoordinatePos coordinatePos) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(coordinatePos);
        }

        public static CoordinatePos parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static CoordinatePos parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static CoordinatePos parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static CoordinatePos parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static CoordinatePos parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static CoordinatePos parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public static CoordinatePos parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static CoordinatePos parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static CoordinatePos parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        public static CoordinatePos parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
        }

        public static CoordinatePos parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr);
        }

        public static CoordinatePos parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr, extensionRegistryLite);
        }

        public static Parser<CoordinatePos> parser() {
            return PARSER;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof CoordinatePos)) {
                return super.equals(obj);
            }
            CoordinatePos coordinatePos = (CoordinatePos) obj;
            boolean equalX = hasX() == coordinatePos.hasX();
            if (hasX()) {
                equalX = equalX && getX() == coordinatePos.getX();
            }
            boolean equalY = equalX && hasY() == coordinatePos.hasY();
            if (hasY()) {
                equalY = equalY && getY() == coordinatePos.getY();
            }
            return equalY && this.unknownFields.equals(coordinatePos.unknownFields);
        }

        @Override
        public CoordinatePos getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Parser<CoordinatePos> getParserForType() {
            return PARSER;
        }

        @Override
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int computeInt32Size = (this.bitField0_ & 1) == 1 ? CodedOutputStream.computeInt32Size(1, this.x_) + 0 : 0;
            if ((this.bitField0_ & 2) == 2) {
                computeInt32Size += CodedOutputStream.computeInt32Size(2, this.y_);
            }
            int serializedSize = computeInt32Size + this.unknownFields.getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public int getX() {
            return this.x_;
        }

        @Override
        public int getY() {
            return this.y_;
        }

        @Override
        public boolean hasX() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public boolean hasY() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = getDescriptor().hashCode() + 779;
            if (hasX()) {
                hashCode = (((hashCode * 37) + 1) * 53) + getX();
            }
            if (hasY()) {
                hashCode = (((hashCode * 37) + 2) * 53) + getY();
            }
            int result = (hashCode * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = result;
            return result;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return InputDev.internal_static_CoordinatePos_fieldAccessorTable.ensureFieldAccessorsInitialized(CoordinatePos.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if ((this.bitField0_ & 1) == 1) {
                codedOutputStream.writeInt32(1, this.x_);
            }
            if ((this.bitField0_ & 2) == 2) {
                codedOutputStream.writeInt32(2, this.y_);
            }
            this.unknownFields.writeTo(codedOutputStream);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements CoordinatePosOrBuilder {
            public int bitField0_;
            public int x_;
            public int y_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            public Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return InputDev.internal_static_CoordinatePos_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                // No message fields need nested field builders.
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                super.addRepeatedField(fieldDescriptor, obj);
                return this;
            }

            @Override
            public CoordinatePos build() {
                CoordinatePos buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
            }

            @Override
            public CoordinatePos buildPartial() {
                CoordinatePos coordinatePos = new CoordinatePos(this);
                int builderBits = this.bitField0_;
                int messageBits = 1;
                if ((builderBits & 1) != 1) {
                    messageBits = 0;
                }
                coordinatePos.x_ = this.x_;
                if ((builderBits & 2) == 2) {
                    messageBits |= 2;
                }
                coordinatePos.y_ = this.y_;
                coordinatePos.bitField0_ = messageBits;
                onBuilt();
                return coordinatePos;
            }

            @Override
            public Builder clear() {
                super.clear();
                this.x_ = 0;
                this.bitField0_ &= -2;
                this.y_ = 0;
                this.bitField0_ &= -3;
                return this;
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                super.clearField(fieldDescriptor);
                return this;
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                super.clearOneof(oneofDescriptor);
                return this;
            }

            public Builder clearX() {
                this.bitField0_ &= -2;
                this.x_ = 0;
                onChanged();
                return this;
            }

            public Builder clearY() {
                this.bitField0_ &= -3;
                this.y_ = 0;
                onChanged();
                return this;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public CoordinatePos getDefaultInstanceForType() {
                return CoordinatePos.getDefaultInstance();
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return InputDev.internal_static_CoordinatePos_descriptor;
            }

            @Override
            public int getX() {
                return this.x_;
            }

            @Override
            public int getY() {
                return this.y_;
            }

            @Override
            public boolean hasX() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public boolean hasY() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return InputDev.internal_static_CoordinatePos_fieldAccessorTable.ensureFieldAccessorsInitialized(CoordinatePos.class, Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                CoordinatePos coordinatePos = null;
                CoordinatePos parsePartialFrom;
                try {
                    try {
                        parsePartialFrom = CoordinatePos.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        coordinatePos = (CoordinatePos) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (coordinatePos != null) {
                        mergeFrom(coordinatePos);
                    }
                    throw th;
                }
                if (parsePartialFrom != null) {
                    mergeFrom(parsePartialFrom);
                }
                return this;
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof CoordinatePos) {
                    return mergeFrom((CoordinatePos) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(CoordinatePos coordinatePos) {
                if (coordinatePos == CoordinatePos.getDefaultInstance()) {
                    return this;
                }
                if (coordinatePos.hasX()) {
                    setX(coordinatePos.getX());
                }
                if (coordinatePos.hasY()) {
                    setY(coordinatePos.getY());
                }
                mergeUnknownFields(coordinatePos.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.mergeUnknownFields(unknownFieldSet);
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                super.setField(fieldDescriptor, obj);
                return this;
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                super.setRepeatedField(fieldDescriptor, i, obj);
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.setUnknownFields(unknownFieldSet);
            }

            public Builder setX(int i) {
                this.bitField0_ |= 1;
                this.x_ = i;
                onChanged();
                return this;
            }

            public Builder setY(int i) {
                this.bitField0_ |= 2;
                this.y_ = i;
                onChanged();
                return this;
            }
        }
    }

    public interface CoordinatePosOrBuilder extends MessageOrBuilder {
        int getX();

        int getY();

        boolean hasX();

        boolean hasY();
    }

    public enum OpMappingDevice implements ProtocolMessageEnum {
        OP_MAPPING_DEV_STANDARD_BEGIN(0),
        OP_MAPPING_DEV_KEYBOARD(1),
        OP_MAPPING_DEV_MOUSE(2),
        OP_MAPPING_DEV_XINPUT(3),
        OP_MAPPING_DEV_GAMEPAD(4),
        OP_MAPPING_DEV_DPAD(5),
        OP_MAPPING_DEV_TOUCH(16),
        OP_MAPPING_DEV_STANDARD_END(62),
        OP_MAPPING_DEV_DISS_GAMEPAD_BEGIN(63),
        OP_MAPPING_DEV_XBOXCONTROLLER_BEGIN(64),
        OP_MAPPING_DEV_XBOXCONTROLLER_END(71),
        OP_MAPPING_DEV_DISS_GAMEPAD_END(126),
        OP_MAPPING_DEV_REMOTEOP_BEGIN(127),
        OP_MAPPING_DEV_REMOTEOP_END(254);

        public static final int OP_MAPPING_DEV_DISS_GAMEPAD_BEGIN_VALUE = 63;
        public static final int OP_MAPPING_DEV_DISS_GAMEPAD_END_VALUE = 126;
        public static final int OP_MAPPING_DEV_DPAD_VALUSE = 5;
        public static final int OP_MAPPING_DEV_GAMEPAD_VALUE = 4;
        public static final int OP_MAPPING_DEV_KEYBOARD_VALUE = 1;
        public static final int OP_MAPPING_DEV_MOUSE_VALUE = 2;
        public static final int OP_MAPPING_DEV_REMOTEOP_BEGIN_VALUE = 127;
        public static final int OP_MAPPING_DEV_REMOTEOP_END_VALUE = 254;
        public static final int OP_MAPPING_DEV_STANDARD_BEGIN_VALUE = 0;
        public static final int OP_MAPPING_DEV_STANDARD_END_VALUE = 62;
        public static final int OP_MAPPING_DEV_TOUCH_VALUE = 16;
        public static final int OP_MAPPING_DEV_XBOXCONTROLLER_BEGIN_VALUE = 64;
        public static final int OP_MAPPING_DEV_XBOXCONTROLLER_END_VALUE = 71;
        public static final int OP_MAPPING_DEV_XINPUT_VALUE = 3;
        public static final OpMappingDevice[] VALUES = values();
        public static final Internal.EnumLiteMap<OpMappingDevice> internalValueMap = new Internal.EnumLiteMap<OpMappingDevice>() {
            @Override
            public OpMappingDevice findValueByNumber(int i) {
                return OpMappingDevice.forNumber(i);
            }
        };
        public final int value;

        private OpMappingDevice(int i) {
            this.value = i;
        }

        public static OpMappingDevice forNumber(int i) {
            if (i == 0) {
                return OP_MAPPING_DEV_STANDARD_BEGIN;
            }
            if (i == 16) {
                return OP_MAPPING_DEV_TOUCH;
            }
            if (i == 71) {
                return OP_MAPPING_DEV_XBOXCONTROLLER_END;
            }
            if (i == 254) {
                return OP_MAPPING_DEV_REMOTEOP_END;
            }
            if (i == 126) {
                return OP_MAPPING_DEV_DISS_GAMEPAD_END;
            }
            if (i == 127) {
                return OP_MAPPING_DEV_REMOTEOP_BEGIN;
            }
            switch (i) {
                case 1:
                    return OP_MAPPING_DEV_KEYBOARD;
                case 2:
                    return OP_MAPPING_DEV_MOUSE;
                case 3:
                    return OP_MAPPING_DEV_XINPUT;
                case 4:
                    return OP_MAPPING_DEV_GAMEPAD;
                case 5:
                    return OP_MAPPING_DEV_DPAD;
                default:
                    switch (i) {
                        case 62:
                            return OP_MAPPING_DEV_STANDARD_END;
                        case 63:
                            return OP_MAPPING_DEV_DISS_GAMEPAD_BEGIN;
                        case 64:
                            return OP_MAPPING_DEV_XBOXCONTROLLER_BEGIN;
                        default:
                            return null;
                    }
            }
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return InputDev.getDescriptor().getEnumTypes().get(0);
        }

        public static Internal.EnumLiteMap<OpMappingDevice> internalGetValueMap() {
            return internalValueMap;
        }

        @Deprecated
        public static OpMappingDevice valueOf(int i) {
            return forNumber(i);
        }

        public static OpMappingDevice valueOf(Descriptors.EnumValueDescriptor enumValueDescriptor) {
            if (enumValueDescriptor.getType() == getDescriptor()) {
                return forNumber(enumValueDescriptor.getNumber());
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        public final int getNumber() {
            return this.value;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().findValueByNumber(this.value);
        }
    }

    public static final class OneInputOPData extends GeneratedMessageV3 implements OneInputOPDataOrBuilder {
        public static final OneInputOPData DEFAULT_INSTANCE = new OneInputOPData();
        @Deprecated
        public static final Parser<OneInputOPData> PARSER = new AbstractParser<OneInputOPData>() {
            @Override
            public OneInputOPData parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new OneInputOPData(codedInputStream, extensionRegistryLite);
            }
        };
        public static final int CURSOR_POS_FIELD_NUMBER = 4;
        public static final int INPUT_OP_FIELD_NUMBER = 1;
        public static final int INPUT_STATE_FIELD_NUMBER = 2;
        public static final int MOUSE_POS_FIELD_NUMBER = 5;
        public static final int OP_DEVICE_FIELD_NUMBER = 6;
        public static final int VALUE_FIELD_NUMBER = 3;
        public static final int XINPUT_USER_INDEX_FIELD_NUMBER = 7;
        public static final long serialVersionUID = 0;
        public int bitField0_;
        public CoordinatePos cursorPos_;
        public int inputOp_;
        public int inputState_;
        public byte memoizedIsInitialized;
        public CoordinatePos mousePos_;
        public int opDevice_;
        public int value_;
        public int xinputUserIndex_;

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements OneInputOPDataOrBuilder {
            public int bitField0_;
            public SingleFieldBuilderV3<CoordinatePos, CoordinatePos.Builder, CoordinatePosOrBuilder> cursorPosBuilder_;
            public CoordinatePos cursorPos_;
            public int inputOp_;
            public int inputState_;
            public SingleFieldBuilderV3<CoordinatePos, CoordinatePos.Builder, CoordinatePosOrBuilder> mousePosBuilder_;
            public CoordinatePos mousePos_;
            public int opDevice_;
            public int value_;
            public int xinputUserIndex_;

            private Builder() {
                this.inputState_ = 1;
                this.cursorPos_ = null;
                this.mousePos_ = null;
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.inputState_ = 1;
                this.cursorPos_ = null;
                this.mousePos_ = null;
                maybeForceBuilderInitialization();
            }

            private SingleFieldBuilderV3<CoordinatePos, CoordinatePos.Builder, CoordinatePosOrBuilder> getCursorPosFieldBuilder() {
                if (this.cursorPosBuilder_ == null) {
                    this.cursorPosBuilder_ = new SingleFieldBuilderV3<>(getCursorPos(), getParentForChildren(), isClean());
                    this.cursorPos_ = null;
                }
                return this.cursorPosBuilder_;
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return InputDev.internal_static_OneInputOPData_descriptor;
            }

            private SingleFieldBuilderV3<CoordinatePos, CoordinatePos.Builder, CoordinatePosOrBuilder> getMousePosFieldBuilder() {
                if (this.mousePosBuilder_ == null) {
                    this.mousePosBuilder_ = new SingleFieldBuilderV3<>(getMousePos(), getParentForChildren(), isClean());
                    this.mousePos_ = null;
                }
                return this.mousePosBuilder_;
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    getCursorPosFieldBuilder();
                    getMousePosFieldBuilder();
                }
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                super.addRepeatedField(fieldDescriptor, obj);
                return this;
            }

            @Override
            public OneInputOPData build() {
                OneInputOPData buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
            }

            @Override
            public OneInputOPData buildPartial() {
                OneInputOPData oneInputOPData = new OneInputOPData(this);
                int builderBits = this.bitField0_;
                int messageBits = 1;
                if ((builderBits & 1) != 1) {
                    messageBits = 0;
                }
                oneInputOPData.inputOp_ = this.inputOp_;
                if ((builderBits & 2) == 2) {
                    messageBits |= 2;
                }
                oneInputOPData.inputState_ = this.inputState_;
                if ((builderBits & 4) == 4) {
                    messageBits |= 4;
                }
                oneInputOPData.value_ = this.value_;
                if ((builderBits & 8) == 8) {
                    messageBits |= 8;
                }
                SingleFieldBuilderV3<CoordinatePos, CoordinatePos.Builder, CoordinatePosOrBuilder> cursorPosBuilder = this.cursorPosBuilder_;
                if (cursorPosBuilder == null) {
                    oneInputOPData.cursorPos_ = this.cursorPos_;
                } else {
                    oneInputOPData.cursorPos_ = cursorPosBuilder.build();
                }
                if ((builderBits & 16) == 16) {
                    messageBits |= 16;
                }
                SingleFieldBuilderV3<CoordinatePos, CoordinatePos.Builder, CoordinatePosOrBuilder> mousePosBuilder = this.mousePosBuilder_;
                if (mousePosBuilder == null) {
                    oneInputOPData.mousePos_ = this.mousePos_;
                } else {
                    oneInputOPData.mousePos_ = mousePosBuilder.build();
                }
                if ((builderBits & 32) == 32) {
                    messageBits |= 32;
                }
                oneInputOPData.opDevice_ = this.opDevice_;
                if ((builderBits & 64) == 64) {
                    messageBits |= 64;
                }
                oneInputOPData.xinputUserIndex_ = this.xinputUserIndex_;
                oneInputOPData.bitField0_ = messageBits;
                onBuilt();
                return oneInputOPData;
            }

            @Override
            public Builder clear() {
                super.clear();
                this.inputOp_ = 0;
                this.bitField0_ &= -2;
                this.inputState_ = 1;
                this.bitField0_ &= -3;
                this.value_ = 0;
                this.bitField0_ &= -5;
                SingleFieldBuilderV3<CoordinatePos, CoordinatePos.Builder, CoordinatePosOrBuilder> cursorPosBuilder = this.cursorPosBuilder_;
                if (cursorPosBuilder == null) {
                    this.cursorPos_ = null;
                } else {
                    cursorPosBuilder.clear();
                }
                this.bitField0_ &= -9;
                SingleFieldBuilderV3<CoordinatePos, CoordinatePos.Builder, CoordinatePosOrBuilder> mousePosBuilder = this.mousePosBuilder_;
                if (mousePosBuilder == null) {
                    this.mousePos_ = null;
                } else {
                    mousePosBuilder.clear();
                }
                this.bitField0_ &= -17;
                this.opDevice_ = 0;
                this.bitField0_ &= -33;
                this.xinputUserIndex_ = 0;
                this.bitField0_ &= -65;
                return this;
            }

            public Builder clearCursorPos() {
                SingleFieldBuilderV3<CoordinatePos, CoordinatePos.Builder, CoordinatePosOrBuilder> singleFieldBuilderV3 = this.cursorPosBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.cursorPos_ = null;
                    onChanged();
                } else {
                    singleFieldBuilderV3.clear();
                }
                this.bitField0_ &= -9;
                return this;
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                super.clearField(fieldDescriptor);
                return this;
            }

            public Builder clearInputOp() {
                this.bitField0_ &= -2;
                this.inputOp_ = 0;
                onChanged();
                return this;
            }

            public Builder clearInputState() {
                this.bitField0_ &= -3;
                this.inputState_ = 1;
                onChanged();
                return this;
            }

            public Builder clearMousePos() {
                SingleFieldBuilderV3<CoordinatePos, CoordinatePos.Builder, CoordinatePosOrBuilder> singleFieldBuilderV3 = this.mousePosBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.mousePos_ = null;
                    onChanged();
                } else {
                    singleFieldBuilderV3.clear();
                }
                this.bitField0_ &= -17;
                return this;
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                super.clearOneof(oneofDescriptor);
                return this;
            }

            public Builder clearOpDevice() {
                this.bitField0_ &= -33;
                this.opDevice_ = 0;
                onChanged();
                return this;
            }

            public Builder clearValue() {
                this.bitField0_ &= -5;
                this.value_ = 0;
                onChanged();
                return this;
            }

            public Builder clearXinputUserIndex() {
                this.bitField0_ &= -65;
                this.xinputUserIndex_ = 0;
                onChanged();
                return this;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public CoordinatePos getCursorPos() {
                SingleFieldBuilderV3<CoordinatePos, CoordinatePos.Builder, CoordinatePosOrBuilder> singleFieldBuilderV3 = this.cursorPosBuilder_;
                if (singleFieldBuilderV3 == null) {
                    CoordinatePos coordinatePos = this.cursorPos_;
                    return coordinatePos == null ? CoordinatePos.getDefaultInstance() : coordinatePos;
                }
                return singleFieldBuilderV3.getMessage();
            }

            public CoordinatePos.Builder getCursorPosBuilder() {
                this.bitField0_ |= 8;
                onChanged();
                return (CoordinatePos.Builder) getCursorPosFieldBuilder().getBuilder();
            }

            @Override
            public CoordinatePosOrBuilder getCursorPosOrBuilder() {
                SingleFieldBuilderV3<CoordinatePos, CoordinatePos.Builder, CoordinatePosOrBuilder> singleFieldBuilderV3 = this.cursorPosBuilder_;
                if (singleFieldBuilderV3 != null) {
                    return singleFieldBuilderV3.getMessageOrBuilder();
                }
                CoordinatePos coordinatePos = this.cursorPos_;
                return coordinatePos == null ? CoordinatePos.getDefaultInstance() : coordinatePos;
            }

            @Override
            public OneInputOPData getDefaultInstanceForType() {
                return OneInputOPData.getDefaultInstance();
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return InputDev.internal_static_OneInputOPData_descriptor;
            }

            @Override
            public int getInputOp() {
                return this.inputOp_;
            }

            @Override
            public InputState getInputState() {
                InputState state = InputState.forNumber(this.inputState_);
                return state == null ? InputState.OP_STATE_DEFAULT : state;
            }

            @Override
            public CoordinatePos getMousePos() {
                SingleFieldBuilderV3<CoordinatePos, CoordinatePos.Builder, CoordinatePosOrBuilder> singleFieldBuilderV3 = this.mousePosBuilder_;
                if (singleFieldBuilderV3 == null) {
                    CoordinatePos coordinatePos = this.mousePos_;
                    return coordinatePos == null ? CoordinatePos.getDefaultInstance() : coordinatePos;
                }
                return singleFieldBuilderV3.getMessage();
            }

            public CoordinatePos.Builder getMousePosBuilder() {
                this.bitField0_ |= 16;
                onChanged();
                return (CoordinatePos.Builder) getMousePosFieldBuilder().getBuilder();
            }

            @Override
            public CoordinatePosOrBuilder getMousePosOrBuilder() {
                SingleFieldBuilderV3<CoordinatePos, CoordinatePos.Builder, CoordinatePosOrBuilder> singleFieldBuilderV3 = this.mousePosBuilder_;
                if (singleFieldBuilderV3 != null) {
                    return singleFieldBuilderV3.getMessageOrBuilder();
                }
                CoordinatePos coordinatePos = this.mousePos_;
                return coordinatePos == null ? CoordinatePos.getDefaultInstance() : coordinatePos;
            }

            @Override
            public int getOpDevice() {
                return this.opDevice_;
            }

            @Override
            public int getValue() {
                return this.value_;
            }

            @Override
            public int getXinputUserIndex() {
                return this.xinputUserIndex_;
            }

            @Override
            public boolean hasCursorPos() {
                return (this.bitField0_ & 8) == 8;
            }

            @Override
            public boolean hasInputOp() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public boolean hasInputState() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public boolean hasMousePos() {
                return (this.bitField0_ & 16) == 16;
            }

            @Override
            public boolean hasOpDevice() {
                return (this.bitField0_ & 32) == 32;
            }

            @Override
            public boolean hasValue() {
                return (this.bitField0_ & 4) == 4;
            }

            @Override
            public boolean hasXinputUserIndex() {
                return (this.bitField0_ & 64) == 64;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return InputDev.internal_static_OneInputOPData_fieldAccessorTable.ensureFieldAccessorsInitialized(OneInputOPData.class, Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeCursorPos(CoordinatePos coordinatePos) {
                CoordinatePos current;
                SingleFieldBuilderV3<CoordinatePos, CoordinatePos.Builder, CoordinatePosOrBuilder> singleFieldBuilderV3 = this.cursorPosBuilder_;
                if (singleFieldBuilderV3 == null) {
                    if ((this.bitField0_ & 8) == 8 && (current = this.cursorPos_) != null && current != CoordinatePos.getDefaultInstance()) {
                        CoordinatePos.Builder newBuilder = CoordinatePos.newBuilder(this.cursorPos_);
                        newBuilder.mergeFrom(coordinatePos);
                        this.cursorPos_ = newBuilder.buildPartial();
                    } else {
                        this.cursorPos_ = coordinatePos;
                    }
                    onChanged();
                } else {
                    singleFieldBuilderV3.mergeFrom(coordinatePos);
                }
                this.bitField0_ |= 8;
                return this;
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof OneInputOPData) {
                    return mergeFrom((OneInputOPData) message);
                }
                super.mergeFrom(message);
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                OneInputOPData oneInputOPData = null;
                OneInputOPData parsePartialFrom;
                try {
                    try {
                        parsePartialFrom = OneInputOPData.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        oneInputOPData = (OneInputOPData) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (oneInputOPData != null) {
                        mergeFrom(oneInputOPData);
                    }
                    throw th;
                }
                if (parsePartialFrom != null) {
                    mergeFrom(parsePartialFrom);
                }
                return this;
            }

            public Builder mergeFrom(OneInputOPData oneInputOPData) {
                if (oneInputOPData == OneInputOPData.getDefaultInstance()) {
                    return this;
                }
                if (oneInputOPData.hasInputOp()) {
                    setInputOp(oneInputOPData.getInputOp());
                }
                if (oneInputOPData.hasInputState()) {
                    setInputState(oneInputOPData.getInputState());
                }
                if (oneInputOPData.hasValue()) {
                    setValue(oneInputOPData.getValue());
                }
                if (oneInputOPData.hasCursorPos()) {
                    mergeCursorPos(oneInputOPData.getCursorPos());
                }
                if (oneInputOPData.hasMousePos()) {
                    mergeMousePos(oneInputOPData.getMousePos());
                }
                if (oneInputOPData.hasOpDevice()) {
                    setOpDevice(oneInputOPData.getOpDevice());
                }
                if (oneInputOPData.hasXinputUserIndex()) {
                    setXinputUserIndex(oneInputOPData.getXinputUserIndex());
                }
                mergeUnknownFields(oneInputOPData.unknownFields);
                onChanged();
                return this;
            }

            public Builder mergeMousePos(CoordinatePos coordinatePos) {
                CoordinatePos current;
                SingleFieldBuilderV3<CoordinatePos, CoordinatePos.Builder, CoordinatePosOrBuilder> singleFieldBuilderV3 = this.mousePosBuilder_;
                if (singleFieldBuilderV3 == null) {
                    if ((this.bitField0_ & 16) == 16 && (current = this.mousePos_) != null && current != CoordinatePos.getDefaultInstance()) {
                        CoordinatePos.Builder newBuilder = CoordinatePos.newBuilder(this.mousePos_);
                        newBuilder.mergeFrom(coordinatePos);
                        this.mousePos_ = newBuilder.buildPartial();
                    } else {
                        this.mousePos_ = coordinatePos;
                    }
                    onChanged();
                } else {
                    singleFieldBuilderV3.mergeFrom(coordinatePos);
                }
                this.bitField0_ |= 16;
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.mergeUnknownFields(unknownFieldSet);
            }

            public Builder setCursorPos(CoordinatePos coordinatePos) {
                SingleFieldBuilderV3<CoordinatePos, CoordinatePos.Builder, CoordinatePosOrBuilder> singleFieldBuilderV3 = this.cursorPosBuilder_;
                if (singleFieldBuilderV3 != null) {
                    singleFieldBuilderV3.setMessage(coordinatePos);
                } else if (coordinatePos != null) {
                    this.cursorPos_ = coordinatePos;
                    onChanged();
                } else {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 8;
                return this;
            }

            public Builder setCursorPos(CoordinatePos.Builder builder) {
                SingleFieldBuilderV3<CoordinatePos, CoordinatePos.Builder, CoordinatePosOrBuilder> singleFieldBuilderV3 = this.cursorPosBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.cursorPos_ = builder.build();
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(builder.build());
                }
                this.bitField0_ |= 8;
                return this;
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                super.setField(fieldDescriptor, obj);
                return this;
            }

            public Builder setInputOp(int i) {
                this.bitField0_ |= 1;
                this.inputOp_ = i;
                onChanged();
                return this;
            }

            public Builder setInputState(InputState inputState) {
                if (inputState != null) {
                    this.bitField0_ |= 2;
                    this.inputState_ = inputState.getNumber();
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setMousePos(CoordinatePos coordinatePos) {
                SingleFieldBuilderV3<CoordinatePos, CoordinatePos.Builder, CoordinatePosOrBuilder> singleFieldBuilderV3 = this.mousePosBuilder_;
                if (singleFieldBuilderV3 != null) {
                    singleFieldBuilderV3.setMessage(coordinatePos);
                } else if (coordinatePos != null) {
                    this.mousePos_ = coordinatePos;
                    onChanged();
                } else {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 16;
                return this;
            }

            public Builder setMousePos(CoordinatePos.Builder builder) {
                SingleFieldBuilderV3<CoordinatePos, CoordinatePos.Builder, CoordinatePosOrBuilder> singleFieldBuilderV3 = this.mousePosBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.mousePos_ = builder.build();
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(builder.build());
                }
                this.bitField0_ |= 16;
                return this;
            }

            public Builder setOpDevice(int i) {
                this.bitField0_ |= 32;
                this.opDevice_ = i;
                onChanged();
                return this;
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                super.setRepeatedField(fieldDescriptor, i, obj);
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.setUnknownFields(unknownFieldSet);
            }

            public Builder setValue(int i) {
                this.bitField0_ |= 4;
                this.value_ = i;
                onChanged();
                return this;
            }

            public Builder setXinputUserIndex(int i) {
                this.bitField0_ |= 64;
                this.xinputUserIndex_ = i;
                onChanged();
                return this;
            }
        }

        public enum InputOP implements ProtocolMessageEnum {
            OP_KEY_BEGIN(0),
            OP_KEY_VK_XBUTTON1(5),
            OP_KEY_VK_CAPITAL(20),
            OP_KEY_VK_SPACE(32),
            OP_KEY_VK_NUMLOCK(144),
            OP_KEY_VK_SCROLL(145),
            OP_KEY_END(510),
            OP_MOUSE_BEGIN(511),
            OP_MOUSE_BUTTON_LEFT(512),
            OP_MOUSE_BUTTON_MIDDLE(513),
            OP_MOUSE_BUTTON_RIGHT(514),
            OP_MOUSE_WHEEL(515),
            OP_MOUSE_MOV(516),
            OP_MOUSE_END(766),
            OP_GAMEPAD_BEGIN(767),
            OP_GAMEPAD_BTN_A(768),
            OP_GAMEPAD_BTN_B(769),
            OP_GAMEPAD_BTN_C(770),
            OP_GAMEPAD_BTN_D(771),
            OP_GAMEPAD_BTN_L1(772),
            OP_GAMEPAD_BTN_R1(773),
            OP_GAMEPAD_BTN_L2(774),
            OP_GAMEPAD_BTN_R2(775),
            OP_GAMEPAD_BTN_SELECT(776),
            OP_GAMEPAD_BTN_START(777),
            OP_GAMEPAD_BTN_LA(778),
            OP_GAMEPAD_BTN_RA(779),
            OP_GAMEPAD_BTN_MODE(780),
            OP_GAMEPAD_BTN_TURBO(781),
            OP_GAMEPAD_BTN_CLEAR(782),
            OP_GAEMPAD_AXIS_POV0(783),
            OP_GAMEPAD_AXIS_X(784),
            OP_GAMEPAD_AXIS_Y(785),
            OP_GAMEPAD_AXIS_Z(786),
            OP_GAMEPAD_AXIS_Z_ROTATION(787),
            OP_GAMEPAD_END(1022),
            OP_XINPUT_BEGIN(1023),
            OP_XINPUT_BUTTONS(1024),
            OP_XINPUT_LEFT_TRIGGER(1025),
            OP_XINPUT_RIGHT_TRIGGER(1026),
            OP_XINPUT_THUMB_LX(1027),
            OP_XINPUT_THUMB_LY(1028),
            OP_XINPUT_THUMB_RX(1029),
            OP_XINPUT_THUMB_RY(1030),
            OP_XINPUT_A_BUTTON(1031),
            OP_XINPUT_END(1150),
            OP_TOUCH(1152);

            public static final int OP_GAEMPAD_AXIS_POV0_VALUE = 783;
            public static final int OP_GAMEPAD_AXIS_X_VALUE = 784;
            public static final int OP_GAMEPAD_AXIS_Y_VALUE = 785;
            public static final int OP_GAMEPAD_AXIS_Z_ROTATION_VALUE = 787;
            public static final int OP_GAMEPAD_AXIS_Z_VALUE = 786;
            public static final int OP_GAMEPAD_BEGIN_VALUE = 767;
            public static final int OP_GAMEPAD_BTN_A_VALUE = 768;
            public static final int OP_GAMEPAD_BTN_B_VALUE = 769;
            public static final int OP_GAMEPAD_BTN_CLEAR_VALUE = 782;
            public static final int OP_GAMEPAD_BTN_C_VALUE = 770;
            public static final int OP_GAMEPAD_BTN_D_VALUE = 771;
            public static final int OP_GAMEPAD_BTN_L1_VALUE = 772;
            public static final int OP_GAMEPAD_BTN_L2_VALUE = 774;
            public static final int OP_GAMEPAD_BTN_LA_VALUE = 778;
            public static final int OP_GAMEPAD_BTN_MODE_VALUE = 780;
            public static final int OP_GAMEPAD_BTN_R1_VALUE = 773;
            public static final int OP_GAMEPAD_BTN_R2_VALUE = 775;
            public static final int OP_GAMEPAD_BTN_RA_VALUE = 779;
            public static final int OP_GAMEPAD_BTN_SELECT_VALUE = 776;
            public static final int OP_GAMEPAD_BTN_START_VALUE = 777;
            public static final int OP_GAMEPAD_BTN_TURBO_VALUE = 781;
            public static final int OP_GAMEPAD_END_VALUE = 1022;
            public static final int OP_KEY_BEGIN_VALUE = 0;
            public static final int OP_KEY_END_VALUE = 510;
            public static final int OP_KEY_VK_CAPITAL_VALUE = 20;
            public static final int OP_KEY_VK_NUMLOCK_VALUE = 144;
            public static final int OP_KEY_VK_SCROLL_VALUE = 145;
            public static final int OP_KEY_VK_SPACE_VALUE = 32;
            public static final int OP_KEY_VK_XBUTTON1_VALUE = 5;
            public static final int OP_MOUSE_BEGIN_VALUE = 511;
            public static final int OP_MOUSE_BUTTON_LEFT_VALUE = 512;
            public static final int OP_MOUSE_BUTTON_MIDDLE_VALUE = 513;
            public static final int OP_MOUSE_BUTTON_RIGHT_VALUE = 514;
            public static final int OP_MOUSE_END_VALUE = 766;
            public static final int OP_MOUSE_MOV_VALUE = 516;
            public static final int OP_MOUSE_WHEEL_VALUE = 515;
            public static final int OP_TOUCH_VALUE = 1152;
            public static final int OP_XINPUT_A_BUTTON_VALUE = 1031;
            public static final int OP_XINPUT_BEGIN_VALUE = 1023;
            public static final int OP_XINPUT_BUTTONS_VALUE = 1024;
            public static final int OP_XINPUT_END_VALUE = 1150;
            public static final int OP_XINPUT_LEFT_TRIGGER_VALUE = 1025;
            public static final int OP_XINPUT_RIGHT_TRIGGER_VALUE = 1026;
            public static final int OP_XINPUT_THUMB_LX_VALUE = 1027;
            public static final int OP_XINPUT_THUMB_LY_VALUE = 1028;
            public static final int OP_XINPUT_THUMB_RX_VALUE = 1029;
            public static final int OP_XINPUT_THUMB_RY_VALUE = 1030;
            public static final InputOP[] VALUES = values();
            public static final Internal.EnumLiteMap<InputOP> internalValueMap = new Internal.EnumLiteMap<InputOP>() {
                @Override
                public InputOP findValueByNumber(int i) {
                    return InputOP.forNumber(i);
                }
            };
            public final int value;

            private InputOP(int i) {
                this.value = i;
            }

            public static InputOP forNumber(int i) {
                if (i == 0) {
                    return OP_KEY_BEGIN;
                }
                if (i == 20) {
                    return OP_KEY_VK_CAPITAL;
                }
                if (i == 32) {
                    return OP_KEY_VK_SPACE;
                }
                if (i == 1150) {
                    return OP_XINPUT_END;
                }
                if (i == 1152) {
                    return OP_TOUCH;
                }
                if (i == 144) {
                    return OP_KEY_VK_NUMLOCK;
                }
                if (i == 145) {
                    return OP_KEY_VK_SCROLL;
                }
                if (i == 510) {
                    return OP_KEY_END;
                }
                switch (i) {
                    case 5:
                        return OP_KEY_VK_XBUTTON1;
                    case 511:
                        return OP_MOUSE_BEGIN;
                    case 512:
                        return OP_MOUSE_BUTTON_LEFT;
                    case 513:
                        return OP_MOUSE_BUTTON_MIDDLE;
                    case 514:
                        return OP_MOUSE_BUTTON_RIGHT;
                    case 515:
                        return OP_MOUSE_WHEEL;
                    case 516:
                        return OP_MOUSE_MOV;
                    default:
                        switch (i) {
                            case 766:
                                return OP_MOUSE_END;
                            case 767:
                                return OP_GAMEPAD_BEGIN;
                            case 768:
                                return OP_GAMEPAD_BTN_A;
                            case 769:
                                return OP_GAMEPAD_BTN_B;
                            case 770:
                                return OP_GAMEPAD_BTN_C;
                            case 771:
                                return OP_GAMEPAD_BTN_D;
                            case 772:
                                return OP_GAMEPAD_BTN_L1;
                            case 773:
                                return OP_GAMEPAD_BTN_R1;
                            case 774:
                                return OP_GAMEPAD_BTN_L2;
                            case 775:
                                return OP_GAMEPAD_BTN_R2;
                            case 776:
                                return OP_GAMEPAD_BTN_SELECT;
                            case 777:
                                return OP_GAMEPAD_BTN_START;
                            case 778:
                                return OP_GAMEPAD_BTN_LA;
                            case 779:
                                return OP_GAMEPAD_BTN_RA;
                            case 780:
                                return OP_GAMEPAD_BTN_MODE;
                            case 781:
                                return OP_GAMEPAD_BTN_TURBO;
                            case 782:
                                return OP_GAMEPAD_BTN_CLEAR;
                            case 783:
                                return OP_GAEMPAD_AXIS_POV0;
                            case 784:
                                return OP_GAMEPAD_AXIS_X;
                            case 785:
                                return OP_GAMEPAD_AXIS_Y;
                            case 786:
                                return OP_GAMEPAD_AXIS_Z;
                            case 787:
                                return OP_GAMEPAD_AXIS_Z_ROTATION;
                            default:
                                switch (i) {
                                    case 1022:
                                        return OP_GAMEPAD_END;
                                    case 1023:
                                        return OP_XINPUT_BEGIN;
                                    case 1024:
                                        return OP_XINPUT_BUTTONS;
                                    case 1025:
                                        return OP_XINPUT_LEFT_TRIGGER;
                                    case 1026:
                                        return OP_XINPUT_RIGHT_TRIGGER;
                                    case 1027:
                                        return OP_XINPUT_THUMB_LX;
                                    case 1028:
                                        return OP_XINPUT_THUMB_LY;
                                    case 1029:
                                        return OP_XINPUT_THUMB_RX;
                                    case 1030:
                                        return OP_XINPUT_THUMB_RY;
                                    case 1031:
                                        return OP_XINPUT_A_BUTTON;
                                    default:
                                        return null;
                                }
                        }
                }
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return OneInputOPData.getDescriptor().getEnumTypes().get(0);
            }

            public static Internal.EnumLiteMap<InputOP> internalGetValueMap() {
                return internalValueMap;
            }

            @Deprecated
            public static InputOP valueOf(int i) {
                return forNumber(i);
            }

            public static InputOP valueOf(Descriptors.EnumValueDescriptor enumValueDescriptor) {
                if (enumValueDescriptor.getType() == getDescriptor()) {
                    return VALUES[enumValueDescriptor.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            @Override
            public final int getNumber() {
                return this.value;
            }

            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                return getDescriptor().getValues().get(ordinal());
            }
        }

        public enum InputState implements ProtocolMessageEnum {
            OP_STATE_DEFAULT(1),
            OP_STATE_DOWN(2),
            OP_STATE_UP(3),
            OP_VK_UNTOGGLED(4),
            OP_VK_TOGGLED(5);

            public static final int OP_STATE_DEFAULT_VALUE = 1;
            public static final int OP_STATE_DOWN_VALUE = 2;
            public static final int OP_STATE_UP_VALUE = 3;
            public static final int OP_VK_TOGGLED_VALUE = 5;
            public static final int OP_VK_UNTOGGLED_VALUE = 4;
            public static final InputState[] VALUES = values();
            public static final Internal.EnumLiteMap<InputState> internalValueMap = new Internal.EnumLiteMap<InputState>() {
                @Override
                public InputState findValueByNumber(int i) {
                    return InputState.forNumber(i);
                }
            };
            public final int value;

            private InputState(int i) {
                this.value = i;
            }

            public static InputState forNumber(int i) {
                if (i == 1) {
                    return OP_STATE_DEFAULT;
                }
                if (i == 2) {
                    return OP_STATE_DOWN;
                }
                if (i == 3) {
                    return OP_STATE_UP;
                }
                if (i == 4) {
                    return OP_VK_UNTOGGLED;
                }
                if (i != 5) {
                    return null;
                }
                return OP_VK_TOGGLED;
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return OneInputOPData.getDescriptor().getEnumTypes().get(1);
            }

            public static Internal.EnumLiteMap<InputState> internalGetValueMap() {
                return internalValueMap;
            }

            @Deprecated
            public static InputState valueOf(int i) {
                return forNumber(i);
            }

            public static InputState valueOf(Descriptors.EnumValueDescriptor enumValueDescriptor) {
                if (enumValueDescriptor.getType() == getDescriptor()) {
                    return VALUES[enumValueDescriptor.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            @Override
            public final int getNumber() {
                return this.value;
            }

            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                return getDescriptor().getValues().get(ordinal());
            }
        }

        public OneInputOPData(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        public OneInputOPData() {
            this.memoizedIsInitialized = -1;
            this.inputOp_ = 0;
            this.inputState_ = 1;
            this.value_ = 0;
            this.opDevice_ = 0;
            this.xinputUserIndex_ = 0;
        }

        private OneInputOPData(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistryLite != null) {
                UnknownFieldSet.Builder newBuilder = UnknownFieldSet.newBuilder();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int readTag = codedInputStream.readTag();
                            if (readTag == 0) {
                                done = true;
                            } else if (readTag == 8) {
                                this.bitField0_ |= 1;
                                this.inputOp_ = codedInputStream.readInt32();
                            } else if (readTag == 16) {
                                int readEnum = codedInputStream.readEnum();
                                if (InputState.forNumber(readEnum) == null) {
                                    newBuilder.mergeVarintField(2, readEnum);
                                } else {
                                    this.bitField0_ |= 2;
                                    this.inputState_ = readEnum;
                                }
                            } else if (readTag == 24) {
                                this.bitField0_ |= 4;
                                this.value_ = codedInputStream.readInt32();
                            } else if (readTag == 34) {
                                CoordinatePos.Builder builder = null;
                                if ((this.bitField0_ & 8) == 8) {
                                    builder = this.cursorPos_.toBuilder();
                                }
                                CoordinatePos coordinatePos = codedInputStream.readMessage(CoordinatePos.PARSER, extensionRegistryLite);
                                this.cursorPos_ = coordinatePos;
                                if (builder != null) {
                                    builder.mergeFrom(coordinatePos);
                                    this.cursorPos_ = builder.buildPartial();
                                }
                                this.bitField0_ |= 8;
                            } else if (readTag == 42) {
                                CoordinatePos.Builder mouseBuilder = null;
                                if ((this.bitField0_ & 16) == 16) {
                                    mouseBuilder = this.mousePos_.toBuilder();
                                }
                                CoordinatePos mousePos = codedInputStream.readMessage(CoordinatePos.PARSER, extensionRegistryLite);
                                this.mousePos_ = mousePos;
                                if (mouseBuilder != null) {
                                    mouseBuilder.mergeFrom(mousePos);
                                    this.mousePos_ = mouseBuilder.buildPartial();
                                }
                                this.bitField0_ |= 16;
                            } else if (readTag == 48) {
                                this.bitField0_ |= 32;
                                this.opDevice_ = codedInputStream.readInt32();
                            } else if (readTag == 56) {
                                this.bitField0_ |= 64;
                                this.xinputUserIndex_ = codedInputStream.readInt32();
                            } else if (!parseUnknownField(codedInputStream, newBuilder, extensionRegistryLite, readTag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e) {
                            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                        }
                    } catch (Throwable th) {
                        this.unknownFields = newBuilder.build();
                        makeExtensionsImmutable();
                        throw th;
                    }
                }
                this.unknownFields = newBuilder.build();
                makeExtensionsImmutable();
                return;
            }
            throw new NullPointerException();
        }

        public static OneInputOPData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return InputDev.internal_static_OneInputOPData_descriptor;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(OneInputOPData oneInputOPData) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(oneInputOPData);
        }

        public static OneInputOPData parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static OneInputOPData parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static OneInputOPData parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static OneInputOPData parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static OneInputOPData parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static OneInputOPData parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public static OneInputOPData parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static OneInputOPData parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static OneInputOPData parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        public static OneInputOPData parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
        }

        public static OneInputOPData parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr);
        }

        public static OneInputOPData parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr, extensionRegistryLite);
        }

        public static Parser<OneInputOPData> parser() {
            return PARSER;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof OneInputOPData)) {
                return super.equals(obj);
            }
            OneInputOPData oneInputOPData = (OneInputOPData) obj;
            boolean equalInputOp = hasInputOp() == oneInputOPData.hasInputOp();
            if (hasInputOp()) {
                equalInputOp = equalInputOp && getInputOp() == oneInputOPData.getInputOp();
            }
            boolean equalInputState = equalInputOp && hasInputState() == oneInputOPData.hasInputState();
            if (hasInputState()) {
                equalInputState = equalInputState && this.inputState_ == oneInputOPData.inputState_;
            }
            boolean equalValue = equalInputState && hasValue() == oneInputOPData.hasValue();
            if (hasValue()) {
                equalValue = equalValue && getValue() == oneInputOPData.getValue();
            }
            boolean equalCursorPos = equalValue && hasCursorPos() == oneInputOPData.hasCursorPos();
            if (hasCursorPos()) {
                equalCursorPos = equalCursorPos && getCursorPos().equals(oneInputOPData.getCursorPos());
            }
            boolean equalMousePos = equalCursorPos && hasMousePos() == oneInputOPData.hasMousePos();
            if (hasMousePos()) {
                equalMousePos = equalMousePos && getMousePos().equals(oneInputOPData.getMousePos());
            }
            boolean equalOpDevice = equalMousePos && hasOpDevice() == oneInputOPData.hasOpDevice();
            if (hasOpDevice()) {
                equalOpDevice = equalOpDevice && getOpDevice() == oneInputOPData.getOpDevice();
            }
            boolean equalXinputUserIndex = equalOpDevice && hasXinputUserIndex() == oneInputOPData.hasXinputUserIndex();
            if (hasXinputUserIndex()) {
                equalXinputUserIndex = equalXinputUserIndex && getXinputUserIndex() == oneInputOPData.getXinputUserIndex();
            }
            return equalXinputUserIndex && this.unknownFields.equals(oneInputOPData.unknownFields);
        }

        @Override
        public OneInputOPData getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public CoordinatePos getCursorPos() {
            CoordinatePos coordinatePos = this.cursorPos_;
            return coordinatePos == null ? CoordinatePos.getDefaultInstance() : coordinatePos;
        }

        @Override
        public CoordinatePosOrBuilder getCursorPosOrBuilder() {
            CoordinatePos coordinatePos = this.cursorPos_;
            return coordinatePos == null ? CoordinatePos.getDefaultInstance() : coordinatePos;
        }

        @Override
        public int getInputOp() {
            return this.inputOp_;
        }

        @Override
        public InputState getInputState() {
            InputState state = InputState.forNumber(this.inputState_);
            return state == null ? InputState.OP_STATE_DEFAULT : state;
        }

        @Override
        public CoordinatePos getMousePos() {
            CoordinatePos coordinatePos = this.mousePos_;
            return coordinatePos == null ? CoordinatePos.getDefaultInstance() : coordinatePos;
        }

        @Override
        public CoordinatePosOrBuilder getMousePosOrBuilder() {
            CoordinatePos coordinatePos = this.mousePos_;
            return coordinatePos == null ? CoordinatePos.getDefaultInstance() : coordinatePos;
        }

        @Override
        public int getOpDevice() {
            return this.opDevice_;
        }

        @Override
        public Parser<OneInputOPData> getParserForType() {
            return PARSER;
        }

        @Override
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int computeInt32Size = (this.bitField0_ & 1) == 1 ? CodedOutputStream.computeInt32Size(1, this.inputOp_) + 0 : 0;
            if ((this.bitField0_ & 2) == 2) {
                computeInt32Size += CodedOutputStream.computeEnumSize(2, this.inputState_);
            }
            if ((this.bitField0_ & 4) == 4) {
                computeInt32Size += CodedOutputStream.computeInt32Size(3, this.value_);
            }
            if ((this.bitField0_ & 8) == 8) {
                computeInt32Size += CodedOutputStream.computeMessageSize(4, getCursorPos());
            }
            if ((this.bitField0_ & 16) == 16) {
                computeInt32Size += CodedOutputStream.computeMessageSize(5, getMousePos());
            }
            if ((this.bitField0_ & 32) == 32) {
                computeInt32Size += CodedOutputStream.computeInt32Size(6, this.opDevice_);
            }
            if ((this.bitField0_ & 64) == 64) {
                computeInt32Size += CodedOutputStream.computeInt32Size(7, this.xinputUserIndex_);
            }
            int serializedSize = computeInt32Size + this.unknownFields.getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public int getValue() {
            return this.value_;
        }

        @Override
        public int getXinputUserIndex() {
            return this.xinputUserIndex_;
        }

        @Override
        public boolean hasCursorPos() {
            return (this.bitField0_ & 8) == 8;
        }

        @Override
        public boolean hasInputOp() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public boolean hasInputState() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public boolean hasMousePos() {
            return (this.bitField0_ & 16) == 16;
        }

        @Override
        public boolean hasOpDevice() {
            return (this.bitField0_ & 32) == 32;
        }

        @Override
        public boolean hasValue() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override
        public boolean hasXinputUserIndex() {
            return (this.bitField0_ & 64) == 64;
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = getDescriptor().hashCode() + 779;
            if (hasInputOp()) {
                hashCode = (((hashCode * 37) + 1) * 53) + getInputOp();
            }
            if (hasInputState()) {
                hashCode = (((hashCode * 37) + 2) * 53) + this.inputState_;
            }
            if (hasValue()) {
                hashCode = (((hashCode * 37) + 3) * 53) + getValue();
            }
            if (hasCursorPos()) {
                hashCode = (((hashCode * 37) + 4) * 53) + getCursorPos().hashCode();
            }
            if (hasMousePos()) {
                hashCode = (((hashCode * 37) + 5) * 53) + getMousePos().hashCode();
            }
            if (hasOpDevice()) {
                hashCode = (((hashCode * 37) + 6) * 53) + getOpDevice();
            }
            if (hasXinputUserIndex()) {
                hashCode = (((hashCode * 37) + 7) * 53) + getXinputUserIndex();
            }
            int result = (hashCode * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = result;
            return result;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return InputDev.internal_static_OneInputOPData_fieldAccessorTable.ensureFieldAccessorsInitialized(OneInputOPData.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if ((this.bitField0_ & 1) == 1) {
                codedOutputStream.writeInt32(1, this.inputOp_);
            }
            if ((this.bitField0_ & 2) == 2) {
                codedOutputStream.writeEnum(2, this.inputState_);
            }
            if ((this.bitField0_ & 4) == 4) {
                codedOutputStream.writeInt32(3, this.value_);
            }
            if ((this.bitField0_ & 8) == 8) {
                codedOutputStream.writeMessage(4, getCursorPos());
            }
            if ((this.bitField0_ & 16) == 16) {
                codedOutputStream.writeMessage(5, getMousePos());
            }
            if ((this.bitField0_ & 32) == 32) {
                codedOutputStream.writeInt32(6, this.opDevice_);
            }
            if ((this.bitField0_ & 64) == 64) {
                codedOutputStream.writeInt32(7, this.xinputUserIndex_);
            }
            this.unknownFields.writeTo(codedOutputStream);
        }
    }

    public interface OneInputOPDataOrBuilder extends MessageOrBuilder {
        CoordinatePos getCursorPos();

        CoordinatePosOrBuilder getCursorPosOrBuilder();

        int getInputOp();

        OneInputOPData.InputState getInputState();

        CoordinatePos getMousePos();

        CoordinatePosOrBuilder getMousePosOrBuilder();

        int getOpDevice();

        int getValue();

        int getXinputUserIndex();

        boolean hasCursorPos();

        boolean hasInputOp();

        boolean hasInputState();

        boolean hasMousePos();

        boolean hasOpDevice();

        boolean hasValue();

        boolean hasXinputUserIndex();
    }

    public static final class InputOPData extends GeneratedMessageV3 implements InputOPDataOrBuilder {
        public static final InputOPData DEFAULT_INSTANCE = new InputOPData();
        @Deprecated
        public static final Parser<InputOPData> PARSER = new AbstractParser<InputOPData>() {
            @Override
            public InputOPData parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new InputOPData(codedInputStream, extensionRegistryLite);
            }
        };
        public static final int OP_LIST_FIELD_NUMBER = 1;
        public static final long serialVersionUID = 0;
        public byte memoizedIsInitialized;
        public List<OneInputOPData> opList_;

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements InputOPDataOrBuilder {
            public int bitField0_;
            public RepeatedFieldBuilderV3<OneInputOPData, OneInputOPData.Builder, OneInputOPDataOrBuilder> opListBuilder_;
            public List<OneInputOPData> opList_;

            private Builder() {
                this.opList_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            public Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.opList_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            private void ensureOpListIsMutable() {
                if ((this.bitField0_ & 1) != 1) {
                    this.opList_ = new ArrayList<>(this.opList_);
                    this.bitField0_ |= 1;
                }
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return InputDev.internal_static_InputOPData_descriptor;
            }

            private RepeatedFieldBuilderV3<OneInputOPData, OneInputOPData.Builder, OneInputOPDataOrBuilder> getOpListFieldBuilder() {
                if (this.opListBuilder_ == null) {
                    this.opListBuilder_ = new RepeatedFieldBuilderV3<>(this.opList_, (this.bitField0_ & 1) == 1, getParentForChildren(), isClean());
                    this.opList_ = null;
                }
                return this.opListBuilder_;
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    getOpListFieldBuilder();
                }
            }

            public Builder addAllOpList(Iterable<? extends OneInputOPData> iterable) {
                RepeatedFieldBuilderV3<OneInputOPData, OneInputOPData.Builder, OneInputOPDataOrBuilder> repeatedFieldBuilderV3 = this.opListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureOpListIsMutable();
                    AbstractMessageLite.Builder.addAll(iterable, this.opList_);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addAllMessages(iterable);
                }
                return this;
            }

            public Builder addOpList(int i, OneInputOPData.Builder builder) {
                RepeatedFieldBuilderV3<OneInputOPData, OneInputOPData.Builder, OneInputOPDataOrBuilder> repeatedFieldBuilderV3 = this.opListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureOpListIsMutable();
                    this.opList_.add(i, builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(i, builder.build());
                }
                return this;
            }

            public Builder addOpList(OneInputOPData.Builder builder) {
                RepeatedFieldBuilderV3<OneInputOPData, OneInputOPData.Builder, OneInputOPDataOrBuilder> repeatedFieldBuilderV3 = this.opListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureOpListIsMutable();
                    this.opList_.add(builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(builder.build());
                }
                return this;
            }

            public Builder addOpList(OneInputOPData oneInputOPData) {
                RepeatedFieldBuilderV3<OneInputOPData, OneInputOPData.Builder, OneInputOPDataOrBuilder> repeatedFieldBuilderV3 = this.opListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if (oneInputOPData != null) {
                        ensureOpListIsMutable();
                        this.opList_.add(oneInputOPData);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    repeatedFieldBuilderV3.addMessage(oneInputOPData);
                }
                return this;
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                super.addRepeatedField(fieldDescriptor, obj);
                return this;
            }

            @Override
            public InputOPData build() {
                InputOPData buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
            }

            @Override
            public InputOPData buildPartial() {
                InputOPData inputOPData = new InputOPData(this);
                int builderBits = this.bitField0_;
                RepeatedFieldBuilderV3<OneInputOPData, OneInputOPData.Builder, OneInputOPDataOrBuilder> repeatedFieldBuilderV3 = this.opListBuilder_;
                if (repeatedFieldBuilderV3 != null) {
                    inputOPData.opList_ = repeatedFieldBuilderV3.build();
                } else {
                    if ((builderBits & 1) == 1) {
                        this.opList_ = Collections.unmodifiableList(this.opList_);
                        this.bitField0_ &= -2;
                    }
                    inputOPData.opList_ = this.opList_;
                }
                onBuilt();
                return inputOPData;
            }

            @Override
            public Builder clear() {
                super.clear();
                RepeatedFieldBuilderV3<OneInputOPData, OneInputOPData.Builder, OneInputOPDataOrBuilder> repeatedFieldBuilderV3 = this.opListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.opList_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                return this;
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                super.clearField(fieldDescriptor);
                return this;
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                super.clearOneof(oneofDescriptor);
                return this;
            }

            public Builder clearOpList() {
                RepeatedFieldBuilderV3<OneInputOPData, OneInputOPData.Builder, OneInputOPDataOrBuilder> repeatedFieldBuilderV3 = this.opListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.opList_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                return this;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public InputOPData getDefaultInstanceForType() {
                return InputOPData.getDefaultInstance();
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return InputDev.internal_static_InputOPData_descriptor;
            }

            @Override
            public OneInputOPData getOpList(int i) {
                RepeatedFieldBuilderV3<OneInputOPData, OneInputOPData.Builder, OneInputOPDataOrBuilder> repeatedFieldBuilderV3 = this.opListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.opList_.get(i);
                }
                return repeatedFieldBuilderV3.getMessage(i);
            }

            public OneInputOPData.Builder getOpListBuilder(int i) {
                return (OneInputOPData.Builder) getOpListFieldBuilder().getBuilder(i);
            }

            public List<OneInputOPData.Builder> getOpListBuilderList() {
                return getOpListFieldBuilder().getBuilderList();
            }

            @Override
            public int getOpListCount() {
                RepeatedFieldBuilderV3<OneInputOPData, OneInputOPData.Builder, OneInputOPDataOrBuilder> repeatedFieldBuilderV3 = this.opListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.opList_.size();
                }
                return repeatedFieldBuilderV3.getCount();
            }

            @Override
            public List<OneInputOPData> getOpListList() {
                RepeatedFieldBuilderV3<OneInputOPData, OneInputOPData.Builder, OneInputOPDataOrBuilder> repeatedFieldBuilderV3 = this.opListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return Collections.unmodifiableList(this.opList_);
                }
                return repeatedFieldBuilderV3.getMessageList();
            }

            @Override
            public OneInputOPDataOrBuilder getOpListOrBuilder(int i) {
                RepeatedFieldBuilderV3<OneInputOPData, OneInputOPData.Builder, OneInputOPDataOrBuilder> repeatedFieldBuilderV3 = this.opListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.opList_.get(i);
                }
                return repeatedFieldBuilderV3.getMessageOrBuilder(i);
            }

            @Override
            public List<? extends OneInputOPDataOrBuilder> getOpListOrBuilderList() {
                RepeatedFieldBuilderV3<OneInputOPData, OneInputOPData.Builder, OneInputOPDataOrBuilder> repeatedFieldBuilderV3 = this.opListBuilder_;
                if (repeatedFieldBuilderV3 != null) {
                    return repeatedFieldBuilderV3.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.opList_);
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return InputDev.internal_static_InputOPData_fieldAccessorTable.ensureFieldAccessorsInitialized(InputOPData.class, Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                InputOPData inputOPData = null;
                InputOPData parsePartialFrom;
                try {
                    try {
                        parsePartialFrom = InputOPData.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        inputOPData = (InputOPData) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (inputOPData != null) {
                        mergeFrom(inputOPData);
                    }
                    throw th;
                }
                if (parsePartialFrom != null) {
                    mergeFrom(parsePartialFrom);
                }
                return this;
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof InputOPData) {
                    return mergeFrom((InputOPData) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(InputOPData inputOPData) {
                if (inputOPData == InputOPData.getDefaultInstance()) {
                    return this;
                }
                if (this.opListBuilder_ == null) {
                    if (!inputOPData.opList_.isEmpty()) {
                        if (this.opList_.isEmpty()) {
                            this.opList_ = inputOPData.opList_;
                            this.bitField0_ &= -2;
                        } else {
                            ensureOpListIsMutable();
                            this.opList_.addAll(inputOPData.opList_);
                        }
                        onChanged();
                    }
                } else if (!inputOPData.opList_.isEmpty()) {
                    if (this.opListBuilder_.isEmpty()) {
                        this.opListBuilder_.dispose();
                        this.opListBuilder_ = null;
                        this.opList_ = inputOPData.opList_;
                        this.bitField0_ &= -2;
                        this.opListBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getOpListFieldBuilder() : null;
                    } else {
                        this.opListBuilder_.addAllMessages(inputOPData.opList_);
                    }
                }
                mergeUnknownFields(inputOPData.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.mergeUnknownFields(unknownFieldSet);
            }

            public Builder removeOpList(int i) {
                RepeatedFieldBuilderV3<OneInputOPData, OneInputOPData.Builder, OneInputOPDataOrBuilder> repeatedFieldBuilderV3 = this.opListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureOpListIsMutable();
                    this.opList_.remove(i);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.remove(i);
                }
                return this;
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                super.setField(fieldDescriptor, obj);
                return this;
            }

            public Builder setOpList(int i, OneInputOPData.Builder builder) {
                RepeatedFieldBuilderV3<OneInputOPData, OneInputOPData.Builder, OneInputOPDataOrBuilder> repeatedFieldBuilderV3 = this.opListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureOpListIsMutable();
                    this.opList_.set(i, builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(i, builder.build());
                }
                return this;
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                super.setRepeatedField(fieldDescriptor, i, obj);
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.setUnknownFields(unknownFieldSet);
            }

            public Builder setOpList(int i, OneInputOPData oneInputOPData) {
                RepeatedFieldBuilderV3<OneInputOPData, OneInputOPData.Builder, OneInputOPDataOrBuilder> repeatedFieldBuilderV3 = this.opListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if (oneInputOPData != null) {
                        ensureOpListIsMutable();
                        this.opList_.set(i, oneInputOPData);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    repeatedFieldBuilderV3.setMessage(i, oneInputOPData);
                }
                return this;
            }

            public Builder addOpList(int i, OneInputOPData oneInputOPData) {
                RepeatedFieldBuilderV3<OneInputOPData, OneInputOPData.Builder, OneInputOPDataOrBuilder> repeatedFieldBuilderV3 = this.opListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if (oneInputOPData != null) {
                        ensureOpListIsMutable();
                        this.opList_.add(i, oneInputOPData);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    repeatedFieldBuilderV3.addMessage(i, oneInputOPData);
                }
                return this;
            }

            public OneInputOPData.Builder addOpListBuilder() {
                return (OneInputOPData.Builder) getOpListFieldBuilder().addBuilder(OneInputOPData.getDefaultInstance());
            }

            public OneInputOPData.Builder addOpListBuilder(int i) {
                return (OneInputOPData.Builder) getOpListFieldBuilder().addBuilder(i, OneInputOPData.getDefaultInstance());
            }
        }

        public InputOPData(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        public InputOPData() {
            this.memoizedIsInitialized = -1;
            this.opList_ = Collections.emptyList();
        }

        private InputOPData(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistryLite != null) {
                UnknownFieldSet.Builder newBuilder = UnknownFieldSet.newBuilder();
                boolean done = false;
                boolean opListCreated = false;
                while (!done) {
                    try {
                        try {
                            int readTag = codedInputStream.readTag();
                            if (readTag == 0) {
                                done = true;
                            } else if (readTag == 10) {
                                if (!opListCreated) {
                                    this.opList_ = new ArrayList<>();
                                    opListCreated = true;
                                }
                                this.opList_.add(codedInputStream.readMessage(OneInputOPData.PARSER, extensionRegistryLite));
                            } else if (!parseUnknownField(codedInputStream, newBuilder, extensionRegistryLite, readTag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e) {
                            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                        }
                    } catch (Throwable th) {
                        if (opListCreated) {
                            this.opList_ = Collections.unmodifiableList(this.opList_);
                        }
                        this.unknownFields = newBuilder.build();
                        makeExtensionsImmutable();
                        throw th;
                    }
                }
                if (opListCreated) {
                    this.opList_ = Collections.unmodifiableList(this.opList_);
                }
                this.unknownFields = newBuilder.build();
                makeExtensionsImmutable();
                return;
            }
            throw new NullPointerException();
        }

        public static InputOPData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return InputDev.internal_static_InputOPData_descriptor;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(InputOPData inputOPData) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(inputOPData);
        }

        public static InputOPData parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static InputOPData parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static InputOPData parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static InputOPData parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static InputOPData parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static InputOPData parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public static InputOPData parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static InputOPData parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static InputOPData parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        public static InputOPData parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
        }

        public static InputOPData parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr);
        }

        public static InputOPData parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr, extensionRegistryLite);
        }

        public static Parser<InputOPData> parser() {
            return PARSER;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof InputOPData)) {
                return super.equals(obj);
            }
            InputOPData inputOPData = (InputOPData) obj;
            boolean equalOpList = getOpListList().equals(inputOPData.getOpListList());
            return equalOpList && this.unknownFields.equals(inputOPData.unknownFields);
        }

        @Override
        public InputOPData getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public OneInputOPData getOpList(int i) {
            return this.opList_.get(i);
        }

        @Override
        public int getOpListCount() {
            return this.opList_.size();
        }

        @Override
        public List<OneInputOPData> getOpListList() {
            return this.opList_;
        }

        @Override
        public OneInputOPDataOrBuilder getOpListOrBuilder(int i) {
            return this.opList_.get(i);
        }

        @Override
        public List<? extends OneInputOPDataOrBuilder> getOpListOrBuilderList() {
            return this.opList_;
        }

        @Override
        public Parser<InputOPData> getParserForType() {
            return PARSER;
        }

        @Override
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int size = 0;
            for (int index = 0; index < this.opList_.size(); index++) {
                size += CodedOutputStream.computeMessageSize(1, this.opList_.get(index));
            }
            int serializedSize = size + this.unknownFields.getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = getDescriptor().hashCode() + 779;
            if (getOpListCount() > 0) {
                hashCode = (((hashCode * 37) + 1) * 53) + getOpListList().hashCode();
            }
            int result = (hashCode * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = result;
            return result;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return InputDev.internal_static_InputOPData_fieldAccessorTable.ensureFieldAccessorsInitialized(InputOPData.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            for (int i = 0; i < this.opList_.size(); i++) {
                codedOutputStream.writeMessage(1, this.opList_.get(i));
            }
            this.unknownFields.writeTo(codedOutputStream);
        }
    }

    public interface InputOPDataOrBuilder extends MessageOrBuilder {
        OneInputOPData getOpList(int i);

        int getOpListCount();

        List<OneInputOPData> getOpListList();

        OneInputOPDataOrBuilder getOpListOrBuilder(int i);

        List<? extends OneInputOPDataOrBuilder> getOpListOrBuilderList();
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
                InputDev.descriptor = fileDescriptor;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u000finput_dev.proto\"%\n\rCoordinatePos\u0012\t\n\u0001x\u0018\u0001 \u0001(\u0005\u0012\t\n\u0001y\u0018\u0002 \u0001(\u0005\"\u00b9\u000b\n\u000eOneInputOPData\u0012\u0010\n\binput_op\u0018\u0001 \u0001(\u0005\u0012/\n\u000binput_state\u0018\u0002 \u0001(\u000e2\u001a.OneInputOPData.InputState\u0012\r\n\u0005value\u0018\u0003 \u0001(\u0005\u0012\"\n\ncursor_pos\u0018\u0004 \u0001(\u000b2\u000e.CoordinatePos\u0012!\n\tmouse_pos\u0018\u0005 \u0001(\u000b2\u000e.CoordinatePos\u0012\u0011\n\top_device\u0018\u0006 \u0001(\u0005\u0012\u0019\n\u0011xinput_user_index\u0018\u0007 \u0001(\u0005\"\u00ef\b\n\u0007InputOP\u0012\u0010\n\fOP_KEY_BEGIN\u0010\u0000\u0012\u0016\n\u0012OP_KEY_VK_XBUTTON1\u0010\u0005\u0012\u0015\n\u0011OP_KEY_VK_CAPITAL\u0010\u0014\u0012\u0013\n\u000fOP_KEY_VK_SPACE\u0010 \u0012\u0016\n\u0011OP_KEY_VK_NUMLOCK\u0010\u0090\u0001\u0012\u0015\n\u0010OP_KEY_VK_SCROLL\u0010\u0091\u0001\u0012\u000f\n\nOP_KEY_END\u0010\u00fe\u0003\u0012\u0013\n\u000eOP_MOUSE_BEGIN\u0010\u00ff\u0003\u0012\u0019\n\u0014OP_MOUSE_BUTTON_LEFT\u0010\u0080\u0004\u0012\u001b\n\u0016OP_MOUSE_BUTTON_MIDDLE\u0010\u0081\u0004\u0012\u001a\n\u0015OP_MOUSE_BUTTON_RIGHT\u0010\u0082\u0004\u0012\u0013\n\u000eOP_MOUSE_WHEEL\u0010\u0083\u0004\u0012\u0011\n\fOP_MOUSE_MOV\u0010\u0084\u0004\u0012\u0011\n\fOP_MOUSE_END\u0010\u00fe\u0005\u0012\u0015\n\u0010OP_GAMEPAD_BEGIN\u0010\u00ff\u0005\u0012\u0015\n\u0010OP_GAMEPAD_BTN_A\u0010\u0080\u0006\u0012\u0015\n\u0010OP_GAMEPAD_BTN_B\u0010\u0081\u0006\u0012\u0015\n\u0010OP_GAMEPAD_BTN_C\u0010\u0082\u0006\u0012\u0015\n\u0010OP_GAMEPAD_BTN_D\u0010\u0083\u0006\u0012\u0016\n\u0011OP_GAMEPAD_BTN_L1\u0010\u0084\u0006\u0012\u0016\n\u0011OP_GAMEPAD_BTN_R1\u0010\u0085\u0006\u0012\u0016\n\u0011OP_GAMEPAD_BTN_L2\u0010\u0086\u0006\u0012\u0016\n\u0011OP_GAMEPAD_BTN_R2\u0010\u0087\u0006\u0012\u001a\n\u0015OP_GAMEPAD_BTN_SELECT\u0010\u0088\u0006\u0012\u0019\n\u0014OP_GAMEPAD_BTN_START\u0010\u0089\u0006\u0012\u0016\n\u0011OP_GAMEPAD_BTN_LA\u0010\u008a\u0006\u0012\u0016\n\u0011OP_GAMEPAD_BTN_RA\u0010\u008b\u0006\u0012\u0018\n\u0013OP_GAMEPAD_BTN_MODE\u0010\u008c\u0006\u0012\u0019\n\u0014OP_GAMEPAD_BTN_TURBO\u0010\u008d\u0006\u0012\u0019\n\u0014OP_GAMEPAD_BTN_CLEAR\u0010\u008e\u0006\u0012\u0019\n\u0014OP_GAEMPAD_AXIS_POV0\u0010\u008f\u0006\u0012\u0016\n\u0011OP_GAMEPAD_AXIS_X\u0010\u0090\u0006\u0012\u0016\n\u0011OP_GAMEPAD_AXIS_Y\u0010\u0091\u0006\u0012\u0016\n\u0011OP_GAMEPAD_AXIS_Z\u0010\u0092\u0006\u0012\u001f\n\u001aOP_GAMEPAD_AXIS_Z_ROTATION\u0010\u0093\u0006\u0012\u0013\n\u000eOP_GAMEPAD_END\u0010\u00fe\u0007\u0012\u0014\n\u000fOP_XINPUT_BEGIN\u0010\u00ff\u0007\u0012\u0016\n\u0011OP_XINPUT_BUTTONS\u0010\u0080\b\u0012\u001b\n\u0016OP_XINPUT_LEFT_TRIGGER\u0010\u0081\b\u0012\u001c\n\u0017OP_XINPUT_RIGHT_TRIGGER\u0010\u0082\b\u0012\u0017\n\u0012OP_XINPUT_THUMB_LX\u0010\u0083\b\u0012\u0017\n\u0012OP_XINPUT_THUMB_LY\u0010\u0084\b\u0012\u0017\n\u0012OP_XINPUT_THUMB_RX\u0010\u0085\b\u0012\u0017\n\u0012OP_XINPUT_THUMB_RY\u0010\u0086\b\u0012\u0017\n\u0012OP_XINPUT_A_BUTTON\u0010\u0087\b\u0012\u0012\n\rOP_XINPUT_END\u0010\u00fe\b\u0012\r\n\bOP_TOUCH\u0010\u0080\t\"n\n\nInputState\u0012\u0014\n\u0010OP_STATE_DEFAULT\u0010\u0001\u0012\u0011\n\rOP_STATE_DOWN\u0010\u0002\u0012\u000f\n\u000bOP_STATE_UP\u0010\u0003\u0012\u0013\n\u000fOP_VK_UNTOGGLED\u0010\u0004\u0012\u0011\n\rOP_VK_TOGGLED\u0010\u0005\"/\n\u000bInputOPData\u0012 \n\u0007op_list\u0018\u0001 \u0003(\u000b2\u000f.OneInputOPData*\u00be\u0003\n\u000fOpMappingDevice\u0012!\n\u001dOP_MAPPING_DEV_STANDARD_BEGIN\u0010\u0000\u0012\u001b\n\u0017OP_MAPPING_DEV_KEYBOARD\u0010\u0001\u0012\u0018\n\u0014OP_MAPPING_DEV_MOUSE\u0010\u0002\u0012\u0019\n\u0015OP_MAPPING_DEV_XINPUT\u0010\u0003\u0012\u001a\n\u0016OP_MAPPING_DEV_GAMEPAD\u0010\u0004\u0012\u0018\n\u0014OP_MAPPING_DEV_TOUCH\u0010\u0010\u0012\u001f\n\u001bOP_MAPPING_DEV_STANDARD_END\u0010>\u0012%\n!OP_MAPPING_DEV_DISS_GAMEPAD_BEGIN\u0010?\u0012'\n#OP_MAPPING_DEV_XBOXCONTROLLER_BEGIN\u0010@\u0012%\n!OP_MAPPING_DEV_XBOXCONTROLLER_END\u0010G\u0012#\n\u001fOP_MAPPING_DEV_DISS_GAMEPAD_END\u0010~\u0012!\n\u001dOP_MAPPING_DEV_REMOTEOP_BEGIN\u0010\u007f\u0012 \n\u001bOP_MAPPING_DEV_REMOTEOP_END\u0010\u00fe\u0001"}, new Descriptors.FileDescriptor[0], assigner);
        Descriptors.Descriptor coordinatePosDescriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_CoordinatePos_descriptor = coordinatePosDescriptor;
        internal_static_CoordinatePos_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(coordinatePosDescriptor, new String[]{"X", "Y"});
        Descriptors.Descriptor oneInputOPDataDescriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_OneInputOPData_descriptor = oneInputOPDataDescriptor;
        internal_static_OneInputOPData_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(oneInputOPDataDescriptor, new String[]{"InputOp", "InputState", "Value", "CursorPos", "MousePos", "OpDevice", "XinputUserIndex"});
        Descriptors.Descriptor inputOPDataDescriptor = getDescriptor().getMessageTypes().get(2);
        internal_static_InputOPData_descriptor = inputOPDataDescriptor;
        internal_static_InputOPData_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(inputOPDataDescriptor, new String[]{"OpList"});
    }
}
